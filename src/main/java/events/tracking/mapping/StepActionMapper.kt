/*
 * Always emits an action-target mapped event, adding the step parameter only when the decoded
 * property is present.
 */
package events.tracking.mapping

import analytics.event.AnalyticsEvent
import analytics.event.EventTarget
import app.config2.model.MappedEvent
import analytics.event.ParamKey
import runtime.strings.StringDecoder

class StepActionMapper : EventMapper {
    override fun map(event: AnalyticsEvent): MappedEvent {
        // The cast throws if the property holds a non-null value that is not a String.
        val raw = event.eventProperties[StringDecoder.decode("RRvR")] as String?

        val map = mutableMapOf<ParamKey, String>()
        raw?.let {
            map[ParamKey.STEP] = it
        }

        return MappedEvent(EventTarget.ACTION, map)
    }
}
