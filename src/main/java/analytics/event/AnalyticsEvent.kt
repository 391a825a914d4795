package analytics.event

/**
 * An analytics event: its name and category, the properties sent with it, and the values the
 * public event mappers pass on to the host (analyticsEngineData).
 */
open class AnalyticsEvent(
    val eventData: EventData,
    val eventProperties: Map<String, Any?> = emptyMap(),
    val analyticsEngineData: Map<ParamKey, Any> = emptyMap(),
)
