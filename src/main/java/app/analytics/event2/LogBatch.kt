/*
 * Request body for LogApi, serializing the events under a logs key.
 */
package app.analytics.event2

import kotlinx.serialization.Serializable

@Serializable
internal data class LogBatch(
    val logs: List<TrackingEvent>,
)
