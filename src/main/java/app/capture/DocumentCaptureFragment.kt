package app.capture

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import app.common.core.environment.IntegrityChecker
import app.config2.ExitCode
import app.config2.R
import app.config2.capture.AlertDialogHelper
import app.config2.capture.ImageProcessor
import app.config2.capture.camera.CameraTypes.LensFacing
import app.config2.capture.hide
import app.sdk.client.api.core.component.CaptureComponent
import camera.analysis.AnalysisFrequency
import camera.analysis.ImageAnalyzer
import camera.analysis.ThrottledImageAnalyzer
import capture.flow.ui.BaseFragment
import com.app.client.sdk.capture.core.camera.CameraFrame
import com.dallavex.android.sdk.capture.internal.remoteconfig.RemoteConfig
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import runtime.strings.StringDecoder
import kotlin.math.max

/**
 * The document capture screen: the back camera's preview with the document outline and a capture
 * button. A capture is cropped to the outlined band (with its EXIF note) and shown. Back asks whether
 * to leave the flow.
 */
class DocumentCaptureFragment :
    BaseFragment(R.layout.ixsafen_fragment_document_capture),
    ImageAnalyzer<Bitmap> {

    @Inject internal lateinit var imageUtils: ImageProcessor
    @Inject internal lateinit var ixsafenRemoteConfig: RemoteConfig
    @Inject internal lateinit var environmentIntegrityChecker: IntegrityChecker
    @Inject internal lateinit var frameAnalyzer: ThrottledImageAnalyzer

    internal val presenter by lazy { CapturePresenter(imageUtils) }

    /** The upright newest analysed frame. */
    @Volatile private var latestFrame: Bitmap? = null

    /** The captured side as cropped for upload, or null before a capture. */
    var croppedImage: ByteArray? = null
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CaptureComponent.getInstance().getAppComponent(requireContext()).inject(this)
        super.onViewCreated(view, savedInstanceState)
        val previewView = view.requireViewById<PreviewView>(R.id.cameraXPreviewView)
        val preview = Preview.Builder().build().apply { setSurfaceProvider(previewView.surfaceProvider) }
        val analysis = frameAnalyzer(previewView, LensFacing.BACK, AnalysisFrequency(), this)
        ProcessCameraProvider.getInstance(requireContext()).get()
            .bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
        view.requireViewById<View>(R.id.captureButton).setOnClickListener { capture(view) }
        presenter.view = exitView
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            FlowUserExitAction(this@DocumentCaptureFragment)()
        }
    }

    private val alertDialogHelper by lazy { AlertDialogHelper(this) }

    /** Asks before leaving; leaving ends the flow as the user's exit. */
    private val exitView = object : CapturePresenter.View {
        override fun showExitConfirmation() = alertDialogHelper.show(
            titleResId = R.string.ixsafen_generic_close_sdk_title,
            messageResId = R.string.ixsafen_generic_close_sdk_subtitle,
            positiveButtonResId = R.string.ixsafen_generic_close_sdk_exit,
            negativeButtonResId = R.string.ixsafen_generic_close_sdk_cancel,
            negativeButtonAction = FlowExitCancelListener(this@DocumentCaptureFragment),
            positiveButtonAction = FlowExitConfirmListener(this@DocumentCaptureFragment),
        )

        override fun hideExitConfirmation() = alertDialogHelper.dismiss()

        override fun exitFlow() {
            alertDialogHelper.dismiss()
            requireActivity().apply {
                setResult(Activity.RESULT_CANCELED, Intent().putExtra(StringDecoder.decode("Rf8F"), ExitCode.USER_LEFT_ACTIVITY))
                finish()
            }
        }
    }

    override fun analyze(bitmap: Bitmap, previewView: PreviewView, scaleType: PreviewView.ScaleType) {
        latestFrame = bitmap
    }

    private fun capture(view: View) {
        val frame = latestFrame ?: return
        val previewView = view.requireViewById<PreviewView>(R.id.cameraXPreviewView)
        val overlay = view.requireViewById<CaptureOverlayView>(R.id.ixsafen_capture_frame)
        val jpeg = ByteArrayOutputStream().also { frame.compress(Bitmap.CompressFormat.JPEG, 95, it) }.toByteArray()
        // The preview shows the frame centre-cropped to fill it: the part it shows, in frame pixels.
        val scale = max(previewView.width / frame.width.toFloat(), previewView.height / frame.height.toFloat())
        val shownWidth = (previewView.width / scale).toInt()
        val shownHeight = (previewView.height / scale).toInt()
        val cropRect = CameraFrame.CropRect(
            (frame.width - shownWidth) / 2, (frame.height - shownHeight) / 2, shownWidth, previewView.width
        )
        presenter.capture(CameraFrame(jpeg, frame.width, frame.height, 0, cropRect, frame), overlay.overlayFrame)
        val cropped = CropImageLambda(this, jpeg).cropJpeg() ?: return
        croppedImage = cropped
        view.requireViewById<ImageView>(R.id.confirmationImage).apply {
            setImageBitmap(BitmapFactory.decodeByteArray(cropped, 0, cropped.size))
            visibility = View.VISIBLE
        }
        view.requireViewById<View>(R.id.captureButton).hide()
    }
}
