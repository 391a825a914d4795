package com.fentenia.android.sdk.capture.common.analytics.tracking.mapping

import analytics.event.AnalyticsEvent
import android.os.Bundle
import android.os.ResultReceiver
import app.config2.model.MappedEvent
import events.tracking.mapping.EventMapper

/**
 * Turns the SDK's analytics events into the public events the host's listener gets: each event
 * name has its own mapper; an event with none, or that its mapper drops, stays internal.
 */
internal class PublicEventMapper {
    private val mappers = mutableMapOf<String, EventMapper>()

    fun addMappers(mappers: List<Pair<String, EventMapper>>) {
        this.mappers.putAll(mappers)
    }

    fun map(event: AnalyticsEvent): MappedEvent? = mappers[event.eventData.name]?.map(event)

    /** Sends the event's public form to the host's listener: its type and each parameter by key name. */
    fun publish(event: AnalyticsEvent, listener: ResultReceiver?) {
        val mapped = map(event) ?: return
        listener?.send(0, Bundle().apply {
            putString(TYPE, mapped.type.name)
            mapped.params.forEach { (key, value) -> putString(key.name, value) }
        })
    }

    companion object {
        const val TYPE = "type"
    }
}
