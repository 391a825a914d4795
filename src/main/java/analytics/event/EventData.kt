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

/** Whether a capture step ended well or with an error. */
enum class CaptureStatus {
    SUCCESS,
    ERROR,
}

/** How a document was captured: a still image or a video. */
enum class CaptureMode {
    IMAGE,
    VIDEO,
}

/** Where a capture's checks ran: on the device or on the server. */
enum class OriginType {
    DEVICE,
    REMOTE,
}

/**
 * The warnings a capture raised, each with its severity; a warning not raised stays null. The
 * parameter order is read positionally by some events.
 */
data class DocumentWarning(
    val blur: Severity? = null,
    val darkness: Severity? = null,
    val glare: Severity? = null,
    val documentNotFound: Severity? = null,
    val edgeNotVisible: Severity? = null,
    val otherError: Severity? = null,
    val livenessSeverity: Severity? = null,
    val severity: Severity? = null,
) {
    enum class Severity {
        WARNING,
        ERROR,
    }
}
