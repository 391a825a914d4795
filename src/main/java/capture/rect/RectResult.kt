package capture.rect

import document.model.BoundingBox

/**
 * Either a detected bounding box or no detection; Undetected carries no data.
 */
sealed class RectResult {
    data class Detected(val rect: BoundingBox) : RectResult()
    object Undetected : RectResult()
}
