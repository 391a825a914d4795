/*
 * Serializable event record: nested name-and-type info plus an optional, nullable map of string
 * properties.
 */
package app.belmetra.model

import kotlinx.serialization.Serializable

@Serializable
data class TrackedEvent(
    val event: EventInfo,
    val properties: Map<String, String>?
) {
    @Serializable
    data class EventInfo(
        val name: String,
        val type: String
    )
}
