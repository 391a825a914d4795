package com.dallavex.mobile.sdk.capture.impl.analytics.core

import analytics.event.AnalyticsEvent

/**
 * Tracks capture analytics events; the SDK module provides either the uploading tracker or the
 * no-op one.
 */
interface Analytics {
    fun track(event: AnalyticsEvent)
}
