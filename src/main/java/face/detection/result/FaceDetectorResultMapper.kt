/*
 * Turns raw detector output of any type T, plus the detection and preview boxes, into a
 * FaceDetectorResult.
 */
package face.detection.result

import document.model.BoundingBox

fun interface FaceDetectorResultMapper<T> {
    fun mapToFaceDetectorResult(
        result: List<T>,
        faceDetectionRect: BoundingBox,
        previewRect: BoundingBox
    ): FaceDetectorResult
}
