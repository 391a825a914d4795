package face.tracking

import app.client.vision.capture.core.frame.model.CameraFrame
import runtime.strings.StringDecoder

/**
 * Sealed: a when expression over these events must handle error, face detected and no face.
 */
sealed class FaceTrackingEvent {
    data class ErrorEvent(val message: String = StringDecoder.decode("R5jR")) : FaceTrackingEvent()

    data class FaceDetected(
        val faceRect: Rect,
        val faceAngle: Float,
        val frameRect: Rect,
        val cropRect: CameraFrame.CropRect
    ) : FaceTrackingEvent()

    object NoFace : FaceTrackingEvent()
}
