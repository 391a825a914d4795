package app.analytics.event

/*
 * Custom event abstract Superclass for analytics service
 */
abstract class AnalyticsEvent(val eventName: String, val time: Long) {
    /**
     * Each subclass supplies its own property map; values may be null.
     */
    abstract fun getProperties(): Map<EventProperty, Any?>
}
