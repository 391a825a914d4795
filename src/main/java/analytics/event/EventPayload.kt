/*
 * Bundles an event with string-keyed and ParamKey-keyed property maps, both empty by default; it
 * is open, not a data class, so equality is by identity.
 */
package analytics.event

internal open class EventPayload(
    val event: EventData,
    val properties: Map<String, Any> = emptyMap(),
    val extraPublicProperties: Map<ParamKey, Any> = emptyMap(),
)
