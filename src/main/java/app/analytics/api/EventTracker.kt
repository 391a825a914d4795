/*
 * Forwards each event passed to track, unchanged, to the wrapped Analytics instance.
 */
package app.analytics.api

import analytics.event.AnalyticsEvent as Event
import com.dallavex.mobile.sdk.capture.impl.analytics.core.Analytics

internal class EventTracker(
    private val ixsafenAnalytics: Analytics
) {

    fun track(event: Event) {
        ixsafenAnalytics.track(event)
    }
}
