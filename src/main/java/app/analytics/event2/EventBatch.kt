/*
 * Wraps a list of EventUuid values in one object that kotlinx.serialization can encode.
 */
package app.analytics.event2

import kotlinx.serialization.Serializable

@Serializable
internal data class EventBatch(val events: List<EventUuid>)
