/*
 * Models face tracking results as a sealed hierarchy, so an exhaustive when covers error,
 * detected-face and no-face cases.
 */
package face.tracking

import android.graphics.Rect
import com.app.client.sdk.capture.core.camera.CameraFrame
import runtime.strings.StringDecoder

sealed class FaceTrackingEvent {
    /**
     * When no message is passed, StringDecoder.decode supplies the default.
     */
    data class ErrorEvent(val message: String = StringDecoder.decode("R5jR")) : FaceTrackingEvent()

    data class FaceDetected(
        val faceRect: Rect,
        val faceAngle: Float,
        val frameRect: Rect,
        val cropRect: CameraFrame.CropRect
    ) : FaceTrackingEvent()

    object NoFace : FaceTrackingEvent()
}
