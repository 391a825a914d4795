/*
 * Models a face detection outcome as a found face with its box and angle, no face, or an error
 * with its exception.
 */
package face.detection.result

import document.model.BoundingBox

sealed class FaceDetectorResult {
    /**
     * Landmarks default to an empty list when the caller passes none.
     */
    data class Success(
        val faceRect: BoundingBox, val faceAngle: Float, val faceLandmarks: List<BoundingBox> = listOf()
    ) : FaceDetectorResult()

    object NoFace : FaceDetectorResult()

    data class Error(
        val message: String, val ex: Exception
    ) : FaceDetectorResult()
}
