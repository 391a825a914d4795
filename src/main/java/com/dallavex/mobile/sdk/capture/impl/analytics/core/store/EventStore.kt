/*
 * Keeps analytics events in a synchronized list. Each add or remove call is atomic. Removing
 * deletes only the first equal event. Callers iterating the live events view must synchronize on
 * it themselves.
 */
package com.dallavex.mobile.sdk.capture.impl.analytics.core.store

import java.util.Collections

import javax.inject.Inject
import analytics.event.AnalyticsEvent

internal class EventStore @Inject constructor() {

    private val mutableEvents = Collections.synchronizedCollection(mutableListOf<AnalyticsEvent>())

    val events: Collection<AnalyticsEvent>
        get() = mutableEvents

    fun addEvent(event: AnalyticsEvent) {
        mutableEvents.add(event)
    }

    fun removeEvent(event: AnalyticsEvent) {
        mutableEvents.remove(event)
    }
}
