/*
 * Turns events whose decoded name is in a fixed set into a mapped event aimed at the event's
 * public type, carrying screen name, screen mode and an optional video challenge type. The screen
 * name comes from a special-case property when one applies, otherwise from the public name.
 */
package events.tracking.mapping

import analytics.event.AnalyticsEvent
import app.config2.model.MappedEvent
import analytics.event.ParamKey
import runtime.strings.StringDecoder
import runtime.util.ObjectEquality as Equality

class ScreenViewMapper : EventMapper {

    // For one specific event, the screen name is built from a prefix and the last character of a property.
    private fun resolveScreenName(event: AnalyticsEvent): String? {
        if (Equality.areEqual(event.eventData.name, StringDecoder.decode("RRvt"))) {
            val raw = event.eventProperties[StringDecoder.decode("RRv1")]
            // Keeps only the last character, so a value "ab" gives the prefix plus "b"; a missing
            // or non-string value gives null.
            return (raw as? String)?.takeLast(1)?.let { StringBuilder(StringDecoder.decode("RRvL")).append(it).toString() }
        }
        return null
    }

    override fun map(event: AnalyticsEvent): MappedEvent? {
        val allowedEvents = setOf(
            StringDecoder.decode("RRvg"),
            StringDecoder.decode("RRvU"),
            StringDecoder.decode("RRvd"),
            StringDecoder.decode("RRvh")
        )

        val target = event.eventData.publicType
        val screenName = resolveScreenName(event) ?: event.eventData.publicName

        // Any failing check drops the event instead of emitting partial parameters.
        if (event.eventData.name !in allowedEvents || target == null || screenName == null) {
            return null
        }

        val params = mutableMapOf<ParamKey, String>()

        params[ParamKey.SCREEN_NAME] = screenName
        params[ParamKey.SCREEN_MODE] = ScreenModeResolver.getScreenMode(event)
        event.eventProperties[StringDecoder.decode("RRvu")]
            .let { it as? String }
            ?.let { params[ParamKey.VIDEO_CHALLENGE_TYPE] = it }

        return MappedEvent(target, params)
    }
}
