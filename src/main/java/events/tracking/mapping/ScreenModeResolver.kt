package events.tracking.mapping

import analytics.event.AnalyticsEvent
import analytics.event.ParamKey

/** The screen mode a public screen event reports, from the orientation the event was tracked in. */
internal object ScreenModeResolver {
    fun getScreenMode(event: AnalyticsEvent): String =
        when (event.analyticsEngineData[ParamKey.IS_PORTRAIT]) {
            true -> "portrait"
            false -> "landscape"
            else -> ""
        }
}
