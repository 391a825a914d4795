/*
 * Serializable single-field wrapper carrying one event's UUID as a string.
 */
package app.analytics.event2

import kotlinx.serialization.Serializable

@Serializable
internal data class EventUuid(val eventUuid: String)
