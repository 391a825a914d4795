/*
 * Declares conversion of an analytics event into an optional mapped event.
 */
package events.tracking.mapping

import analytics.event.AnalyticsEvent
import app.config2.model.MappedEvent

interface EventMapper {
    fun map(event: AnalyticsEvent): MappedEvent?
}
