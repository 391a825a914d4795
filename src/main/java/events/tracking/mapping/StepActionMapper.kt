package events.tracking.mapping

import analytics.event.AnalyticsEvent
import app.config2.model.EventTarget
import app.config2.model.MappedEvent
import app.config2.model.ParamKey
import runtime.strings.StringDecoder

class StepActionMapper : EventMapper {
    /**
     * Always maps to ACTION, with empty params when the step is absent; a non-String step value
     * throws.
     */
    override fun map(event: AnalyticsEvent): MappedEvent {
        val raw = event.properties[StringDecoder.decode("RRvR")] as String?

        val map = mutableMapOf<ParamKey, String>()
        raw?.let {
            map[ParamKey.STEP] = it
        }

        return MappedEvent(EventTarget.ACTION, map)
    }
}
