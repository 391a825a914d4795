package app.analytics.event

/** Keys of the properties a custom analytics event carries. */
enum class EventProperty {
    ORIGIN_SCREEN,
    DESTINATION_SCREEN,
    DOCUMENT_TYPE,
    DOCUMENT_SIDE
}
