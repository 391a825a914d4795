/*
 * Models one detection outcome: a found bounding box, or nothing detected.
 */
package capture.rect

import document.model.BoundingBox

sealed class DetectedRectResult {
    data class Found(val rect: BoundingBox) : DetectedRectResult()
    object Undetected : DetectedRectResult()
}
