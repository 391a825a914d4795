package app.capture

import android.graphics.RectF
import app.config2.capture.ImageProcessor
import com.app.client.sdk.capture.core.camera.CameraFrame
import com.app.client.sdk.capture.ui.camera.CaptureFrame

/**
 * The document capture screen's state: the frame taken for the document ([docFrame]) and the
 * camera path it came through (CameraX; the band crop, not the 4:3 one); and the user's exit from
 * the flow, which its [view] confirms.
 */
internal class CapturePresenter(
    private val imageUtils: ImageProcessor,
    val isCameraXEnabled: Boolean = true,
    val isFourByThreeEnabled: Boolean = false,
) {
    /** What the presenter asks of its screen. */
    interface View {
        fun showExitConfirmation()
        fun hideExitConfirmation()
        fun exitFlow()
    }

    var view: View? = null

    lateinit var docFrame: CaptureFrame
        private set

    fun onFlowUserExit() {
        view?.showExitConfirmation()
    }

    fun onFlowUserExitConfirmed() {
        view?.exitFlow()
    }

    fun onFlowUserExitCancel() {
        view?.hideExitConfirmation()
    }

    /** Takes [frame] as the document's frame, with the overlay's outline [outerLimits] in view pixels. */
    fun capture(frame: CameraFrame, outerLimits: RectF) {
        docFrame = imageUtils.getDocumentDetectionFrame(frame, outerLimits)
    }
}
