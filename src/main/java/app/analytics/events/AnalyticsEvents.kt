/*
 * Defines the analytics event types. Each one passes an event name and a timestamp to
 * AnalyticsEvent and builds its own property map. Screen events record screens by class name.
 * Trace events use the trace name as the event name, with a timestamp of zero and no properties.
 */
package app.analytics.events

import app.analytics.event.AnalyticsEvent
import app.analytics.event.EventProperty
import app.config2.flow.navigation.Screen
import api.error.DocumentSide
import com.sdk.api.client.model.DocumentType
import runtime.strings.StringDecoder

internal object AnalyticsEvents {
    data class ScreenTransitionEvent(
        private val timeInMillis: Long,
        private val originScreen: Screen,
        private val destinationScreen: Screen,
        private val documentType: DocumentType? = null,
        private val documentSide: DocumentSide? = null
    ) : AnalyticsEvent(
        StringDecoder.decode("RG3f"),
        timeInMillis
    ) {

        override fun getProperties(): Map<EventProperty, String> {
        return buildMap<EventProperty, String> {
            put(EventProperty.ORIGIN_SCREEN, originScreen.className())
            put(EventProperty.DESTINATION_SCREEN, destinationScreen.className())
            // The document type and side are added under their name only when they are non-null,
            // so the map holds two to four entries.
            documentType?.run {
                put(EventProperty.DOCUMENT_TYPE, name)
            }
            documentSide?.run {
                put(EventProperty.DOCUMENT_SIDE, name)
            }
        }
    }
    }

    /**
     * Start and end events for a trace carry the same name and timestamp, so only their class
     * tells them apart.
     */
    data class TraceStartEvent(
        private val traceName: String
    ) : AnalyticsEvent(traceName, 0L) {
        override fun getProperties(): Map<EventProperty, Any> {
            return emptyMap()
        }
    }

    data class TraceEndEvent(
        private val traceName: String
    ) : AnalyticsEvent(traceName, 0L) {
        override fun getProperties() = emptyMap<EventProperty, Any>()
    }

    data class NavigationEvent(
        private val timeInMillis: Long,
        private val destinationScreen: Screen
    ) : AnalyticsEvent(
        StringDecoder.decode("RG3y"),
        timeInMillis) {
        /**
         * Only the destination is recorded, with no origin or document details, unlike
         * ScreenTransitionEvent.
         */
        override fun getProperties(): Map<EventProperty, String> {
            return mapOf(
                EventProperty.DESTINATION_SCREEN to destinationScreen.className()
            )
        }
    }
}
