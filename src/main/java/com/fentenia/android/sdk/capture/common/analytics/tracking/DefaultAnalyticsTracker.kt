package com.fentenia.android.sdk.capture.common.analytics.tracking

import analytics.event.AnalyticsEvent
import android.os.ResultReceiver
import app.common.SchedulerProvider
import com.dallavex.android.sdk.capture.internal.remoteconfig.RemoteConfig
import com.dallavex.mobile.sdk.capture.impl.analytics.core.Analytics
import com.dallavex.mobile.sdk.capture.impl.analytics.core.store.EventStore
import com.fentenia.android.sdk.capture.common.analytics.tracking.mapping.PublicEventMapper

/**
 * The uploading tracker: each event goes to the host's listener in its public form and, while the
 * remote config has in-house analytics on, into the event cache, whose events are sent together;
 * the sent ones leave the cache, and a failed send keeps them for the next event's send.
 */
internal class DefaultAnalyticsTracker(
    private val analyticsRepository: AnalyticsRepository,
    private val schedulersProvider: SchedulerProvider,
    private val eventCache: EventStore,
    private val ixsafenRemoteConfig: RemoteConfig,
    private val publicEventMapper: PublicEventMapper,
    private val ixsafenAnalyticsEventListener: ResultReceiver?,
) : Analytics {

    private val inFlight = mutableSetOf<AnalyticsEvent>()

    override fun track(event: AnalyticsEvent) {
        publicEventMapper.publish(event, ixsafenAnalyticsEventListener)
        if (!ixsafenRemoteConfig.isInhouseAnalyticsEnabled) return
        eventCache.addEvent(event)
        val batch = synchronized(eventCache.events) {
            eventCache.events.filterNot(inFlight::contains).also { inFlight.addAll(it) }
        }
        if (batch.isEmpty()) return
        analyticsRepository.send(batch)
            .subscribeOn(schedulersProvider.io)
            .subscribe({
                batch.forEach(eventCache::removeEvent)
                synchronized(eventCache.events) { inFlight.removeAll(batch) }
            }, { synchronized(eventCache.events) { inFlight.removeAll(batch) } })
    }
}
