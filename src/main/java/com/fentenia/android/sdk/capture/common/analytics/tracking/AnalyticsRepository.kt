package com.fentenia.android.sdk.capture.common.analytics.tracking

import analytics.event.AnalyticsEvent
import io.reactivex.rxjava3.core.Completable

/** Where the tracker sends its events: the server's analytics endpoint. */
internal interface AnalyticsRepository {
    fun send(events: List<AnalyticsEvent>): Completable
}
