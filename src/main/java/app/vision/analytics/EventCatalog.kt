/*
 * Defines a fixed catalogue of analytics events, each a subclass of the imported event type built
 * from an EventData header and a parameter map. Every name and key string comes from
 * StringDecoder.decode at construction. Events without a caller value are singleton objects, so
 * their strings are decoded once, on first access. Events that carry a caller value are data
 * classes and decode on each construction. Every map tags the element as ElementType.FACE.
 */
package app.vision.analytics

import analytics.event.ElementType
import analytics.event.AnalyticsEvent as Event
import analytics.event.EventCategory
import analytics.event.EventData
import analytics.event.EventTarget
import runtime.strings.StringDecoder

/**
 * Serves only as a namespace with no state of its own; each nested event initialises independently
 * when first referenced.
 */
object EventCatalog {

    /**
     * Uses the two-argument EventData form, a decoded name plus the VIEW category, with no second
     * string or EventTarget.
     */
    object ViewShownEvent : Event(
        EventData(StringDecoder.decode("R5RX"), EventCategory.VIEW),
        mapOf(StringDecoder.decode("R5Rr") to ElementType.FACE)
    )

    /**
     * Equality and hashCode depend on status alone, because the superclass arguments are not
     * data-class properties. The map has two entries, and the second maps a decoded key to status
     * unchanged.
     */
    data class ViewStatusEvent(val status: String) : Event(
        EventData(StringDecoder.decode("R5RD"), EventCategory.VIEW),
        mapOf(StringDecoder.decode("R5RE") to ElementType.FACE, StringDecoder.decode("R5RY") to status)
    )

    /**
     * Built like ViewStatusEvent but passes a different set of encoded strings to the decoder.
     */
    data class ViewStateEvent(val status: String) : Event(
        EventData(StringDecoder.decode("R5Rw"), EventCategory.VIEW),
        mapOf(StringDecoder.decode("R5RJ") to ElementType.FACE, StringDecoder.decode("R5Rb") to status)
    )

    /**
     * errorMessage goes into the map verbatim; this class neither trims nor bounds it.
     */
    data class ViewFailureEvent(val errorMessage: String) : Event(
        EventData(StringDecoder.decode("R5Rx"), EventCategory.VIEW),
        mapOf(StringDecoder.decode("R5RZ") to ElementType.FACE, StringDecoder.decode("R5Ry") to errorMessage)
    )

    data class ViewErrorEvent(val errorMessage: String) : Event(
        EventData(StringDecoder.decode("R5RV"), EventCategory.VIEW),
        mapOf(StringDecoder.decode("R5R8") to ElementType.FACE, StringDecoder.decode("R5RO") to errorMessage)
    )

    /**
     * Uses the four-argument EventData form, which adds a second decoded string and
     * EventTarget.VIEW. Only the Load, Detail and Tap view events use it.
     */
    object ViewLoadEvent : Event(
        EventData(StringDecoder.decode("R5R52"), EventCategory.VIEW, StringDecoder.decode("R5R5n"), EventTarget.VIEW),
        mapOf(StringDecoder.decode("R5R5Q") to ElementType.FACE)
    )

    object ViewDetailEvent : Event(
        EventData(StringDecoder.decode("R5R5f"), EventCategory.VIEW, StringDecoder.decode("R5R5G"), EventTarget.VIEW),
        mapOf(StringDecoder.decode("R5R5C") to ElementType.FACE)
    )

    object ViewTapEvent : Event(
        EventData(StringDecoder.decode("R5R5"), EventCategory.VIEW, StringDecoder.decode("R5RR"), EventTarget.VIEW),
        mapOf(StringDecoder.decode("R5Rf") to ElementType.FACE)
    )

    /**
     * The ACTION events pass only a name and a category, relying on EventData accepting the
     * two-argument form.
     */
    object ActionTapEvent : Event(
        EventData(StringDecoder.decode("R5RS"), EventCategory.ACTION),
        mapOf(StringDecoder.decode("R5RP") to ElementType.FACE)
    )

    object ActionSimpleEvent : Event(
        EventData(StringDecoder.decode("R5Rn"), EventCategory.ACTION),
        mapOf(StringDecoder.decode("R5RQ") to ElementType.FACE)
    )

    object ActionPressEvent : Event(
        EventData(StringDecoder.decode("R5R5c"), EventCategory.ACTION),
        mapOf(StringDecoder.decode("R5R5V") to ElementType.FACE)
    )

    object ActionCloseEvent : Event(
        EventData(StringDecoder.decode("R5R5p"), EventCategory.ACTION),
        mapOf(StringDecoder.decode("R5R5x") to ElementType.FACE)
    )

    object ActionSubmitEvent : Event(
        EventData(StringDecoder.decode("R5RF"), EventCategory.ACTION),
        mapOf(StringDecoder.decode("R5RM") to ElementType.FACE)
    )

    object ActionBackEvent : Event(
        EventData(StringDecoder.decode("R5RN"), EventCategory.ACTION),
        mapOf(StringDecoder.decode("R5R6") to ElementType.FACE)
    )

    /**
     * All six SCREEN events use the four-argument form with EventTarget.SCREEN.
     */
    object ScreenOpenEvent : Event(
        EventData(StringDecoder.decode("R5R9"), EventCategory.SCREEN, StringDecoder.decode("R5R3"), EventTarget.SCREEN),
        mapOf(StringDecoder.decode("R5Rq") to ElementType.FACE)
    )

    object ScreenEnterEvent : Event(
        EventData(StringDecoder.decode("R5RG"), EventCategory.SCREEN, StringDecoder.decode("R5RC"), EventTarget.SCREEN),
        mapOf(StringDecoder.decode("R5Rv") to ElementType.FACE)
    )

    object ScreenLoadEvent : Event(
        EventData(StringDecoder.decode("R5R54"), EventCategory.SCREEN, StringDecoder.decode("R5R55"), EventTarget.SCREEN),
        mapOf(StringDecoder.decode("R5R5R") to ElementType.FACE)
    )

    object ScreenPreviewEvent : Event(
        EventData(StringDecoder.decode("R5R5h"), EventCategory.SCREEN, StringDecoder.decode("R5R5u"), EventTarget.SCREEN),
        mapOf(StringDecoder.decode("R5R5H") to ElementType.FACE)
    )

    object ScreenResultEvent : Event(
        EventData(StringDecoder.decode("R5R5v"), EventCategory.SCREEN, StringDecoder.decode("R5R5F"), EventTarget.SCREEN),
        mapOf(StringDecoder.decode("R5R5M") to ElementType.FACE)
    )

    object ScreenDetailEvent : Event(
        EventData(StringDecoder.decode("R5R5Z"), EventCategory.SCREEN, StringDecoder.decode("R5R5y"), EventTarget.SCREEN),
        mapOf(StringDecoder.decode("R5R5e") to ElementType.FACE)
    )

    /**
     * Sent under ACTION. The constructor accepts any String for cameraType, and the companion
     * constants are values defined alongside it for callers to pass.
     */
    data class CameraSelectEvent(val cameraType: String) : Event(
        EventData(StringDecoder.decode("R5R7"), EventCategory.ACTION),
        mapOf(StringDecoder.decode("R5Ri") to ElementType.FACE, StringDecoder.decode("R5RB") to cameraType)
    ) {
        companion object {
            @JvmField
            val CAMERA_X = StringDecoder.decode("R5Rz")
            @JvmField
            val CAMERA_2 = StringDecoder.decode("R5Rj")
        }
    }

    /**
     * Follows the CameraSelectEvent pattern: a two-entry map whose second value is
     * faceDetectorType, with two companion constants offered as values.
     */
    data class FaceDetectorEvent(val faceDetectorType: String) : Event(
        EventData(StringDecoder.decode("R5R5L"), EventCategory.ACTION),
        mapOf(StringDecoder.decode("R5R5a") to ElementType.FACE, StringDecoder.decode("R5R5g") to faceDetectorType)
    ) {
        companion object {
            @JvmField
            val TYPE_TFLite = StringDecoder.decode("R5R5t")
            @JvmField
            val TYPE_MLKit = StringDecoder.decode("R5R5o")
        }
    }
}
