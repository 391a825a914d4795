package com.fentenia.android.sdk.capture.common.analytics.tracking

import analytics.event.AnalyticsEvent
import android.os.ResultReceiver
import com.dallavex.mobile.sdk.capture.impl.analytics.core.Analytics
import com.fentenia.android.sdk.capture.common.analytics.tracking.mapping.PublicEventMapper

/** The tracker when analytics are off (demo token, enterprise setting): public events only, nothing sent. */
internal class NoOpAnalyticsTracker(
    private val publicEventMapper: PublicEventMapper,
    private val ixsafenAnalyticsEventListener: ResultReceiver?,
) : Analytics {
    override fun track(event: AnalyticsEvent) {
        publicEventMapper.publish(event, ixsafenAnalyticsEventListener)
    }
}
