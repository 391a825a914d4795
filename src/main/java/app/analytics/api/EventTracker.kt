package app.analytics.api

import com.sdk.android.capture.core.internal.domain.analytics.event.Event
import com.sdk.android.capture.core.internal.domain.analytics.Analytics

internal class EventTracker(
    private val ixsafenAnalytics: Analytics
) {

    /**
     * Passes each event on unchanged, with no filtering or buffering here.
     */
    fun track(event: Event) {
        ixsafenAnalytics.track(event)
    }
}
