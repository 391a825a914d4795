package analytics.event

/** An analytics event's name and category, and the name and type it has for the host, if any. */
data class EventData(
    val name: String,
    val category: EventCategory,
    val publicName: String? = null,
    val publicType: EventTarget? = null,
)

/** What kind of event it is: a screen shown, a view state, or a user action. */
enum class EventCategory {
    SCREEN,
    VIEW,
    ACTION,
}

/** The kind of element an event is about. */
enum class ElementType {
    DOCUMENT,
    FACE,
}

/** Keys of the public properties an event carries. */
enum class ParamKey {
    IS_PORTRAIT,
    SCREEN_MODE,
    SCREEN_NAME,
    STEP,
    VIDEO_CHALLENGE_TYPE,
}
