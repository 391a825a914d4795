package app.capture

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.os.Parcelable
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import app.common.core.environment.IntegrityChecker
import app.config2.ExitCode
import app.config2.R
import app.config2.capture.AlertDialogHelper
import app.config2.capture.CaptureViewModelFactory
import app.config2.capture.ImageProcessor
import app.config2.capture.camera.CameraTypes.LensFacing
import app.config2.capture.StateObserverCoroutine
import app.ui.binding.DocumentCaptureBinding
import app.sdk.client.api.core.component.CaptureComponent
import camera.analysis.AnalysisFrequency
import camera.analysis.ImageAnalyzer
import camera.analysis.ThrottledImageAnalyzer
import capture.flow.ui.BaseFragment
import com.app.client.sdk.capture.core.camera.CameraFrame
import com.dallavex.android.sdk.capture.internal.remoteconfig.RemoteConfig
import com.verification.core.document.common.step.CaptureStepDataBundle
import ixsafen.capture.ui.document.applyValidationsLauncher
import ixsafen.capture.ui.document.CameraState
import ixsafen.capture.ui.document.CameraStateObserver
import ixsafen.capture.ui.document.CaptureButtonVisibilityObserver
import ixsafen.capture.ui.document.CaptureViewModel
import ixsafen.capture.ui.document.OverlayVisibilityCollectingLambda
import ixsafen.capture.ui.document.StartCaptureObserver
import ixsafen.capture.ui.document.validCaptureLauncher
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import runtime.strings.StringDecoder
import kotlin.math.max

/**
 * The document capture screen: the back camera's preview with the document outline and a capture
 * button. A capture is cropped to the outlined band (with its EXIF note) and shown. Back asks whether
 * to leave the flow. Its state is [CaptureViewModel]'s, which the collectors of
 * ixsafen.capture.ui.document bring to the views; the screen is made with [newInstance].
 */
class DocumentCaptureFragment :
    BaseFragment(R.layout.ixsafen_fragment_document_capture),
    ImageAnalyzer<Bitmap> {

    @Inject internal lateinit var imageUtils: ImageProcessor
    @Inject internal lateinit var ixsafenRemoteConfig: RemoteConfig
    @Inject internal lateinit var environmentIntegrityChecker: IntegrityChecker
    @Inject internal lateinit var frameAnalyzer: ThrottledImageAnalyzer
    @Inject internal lateinit var loadingViewModelFactory: CaptureViewModel.Factory

    internal val presenter by lazy { CapturePresenter(imageUtils) }

    internal val viewModel: CaptureViewModel by viewModels { CaptureViewModelFactory(this) }

    internal lateinit var binding: DocumentCaptureBinding

    /** The upright newest analysed frame. */
    @Volatile private var latestFrame: Bitmap? = null

    /** The captured side as cropped for upload, or null before a capture. */
    val croppedImage: ByteArray?
        get() = (viewModel.state.value as? CaptureViewModel.State.Captured)?.image

    /** What the screen captures: the capture step's data (type, country, side). */
    object Arguments {
        @Parcelize
        data class CaptureArgs(val captureStepDataBundle: CaptureStepDataBundle) : Parcelable
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CaptureComponent.getInstance().getAppComponent(requireContext()).inject(this)
        super.onViewCreated(view, savedInstanceState)
        binding = DocumentCaptureBinding.bind(view)
        viewModel // made here, on the main thread, before the analyser's frames read it
        val previewView = binding.cameraXPreviewView
        val preview = Preview.Builder().build().apply { setSurfaceProvider(previewView.surfaceProvider) }
        val analysis = frameAnalyzer(previewView, LensFacing.BACK, AnalysisFrequency(), this)
        ProcessCameraProvider.getInstance(requireContext()).get()
            .bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
        binding.captureButton.setOnClickListener { onCaptureClicked() }
        presenter.view = exitView
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            FlowUserExitAction(this@DocumentCaptureFragment)()
        }
        val fragment = this
        viewLifecycleOwner.lifecycleScope.launch {
            launch { with(StateObserverCoroutine) { observeState() } }
            launch { CameraStateObserver(fragment).observe() }
            launch { CaptureButtonVisibilityObserver(fragment).observe() }
            launch { OverlayVisibilityCollectingLambda(fragment)() }
            launch { StartCaptureObserver(fragment).observe() }
            launch { applyValidationsLauncher() }
            launch { validCaptureLauncher() }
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
        viewModel.onFrame()
    }

    /** The newest frame, with the part of it the preview shows, is the one the capture takes. */
    private fun onCaptureClicked() {
        val frame = latestFrame ?: return
        val previewView = binding.cameraXPreviewView
        val jpeg = ByteArrayOutputStream().also { frame.compress(Bitmap.CompressFormat.JPEG, 95, it) }.toByteArray()
        // The preview shows the frame centre-cropped to fill it: the part it shows, in frame pixels.
        val scale = max(previewView.width / frame.width.toFloat(), previewView.height / frame.height.toFloat())
        val shownWidth = (previewView.width / scale).toInt()
        val shownHeight = (previewView.height / scale).toInt()
        val cropRect = CameraFrame.CropRect(
            (frame.width - shownWidth) / 2, (frame.height - shownHeight) / 2, shownWidth, previewView.width
        )
        viewModel.onCaptureClicked(CameraFrame(jpeg, frame.width, frame.height, 0, cropRect, frame))
    }

    /** Takes [frame] as the document's frame within the outline; its side is cropped next. */
    internal fun capture(frame: CameraFrame) {
        presenter.capture(frame, binding.ixsafenCaptureFrame.overlayFrame)
        viewModel.applyValidations(frame)
    }

    /** Crops the captured [frame] to the document (with its EXIF note) for the view model to check. */
    internal fun handleCameraFrame(frame: CameraFrame) {
        viewModel.onImageProcessed(CropImageLambda(this, frame.data).cropJpeg())
    }

    internal fun setCaptureAccepted(accepted: Boolean) {
        if (accepted) viewModel.onCaptureAccepted() else viewModel.onCaptureDiscarded()
    }

    internal fun onCaptureDiscarded() = viewModel.onCaptureDiscarded()

    /** The header's instructions show once the camera is live. */
    internal fun handleCameraState(cameraState: CameraState) {
        binding.headerText.visibility = if (cameraState == CameraState.READY) View.VISIBLE else View.INVISIBLE
    }

    /** The outline shows over the preview, not over a captured side. */
    internal fun updateOverlayVisibility() {
        val captured = viewModel.state.value is CaptureViewModel.State.Captured
        binding.ixsafenCaptureFrame.visibility = if (captured) View.GONE else View.VISIBLE
    }

    /** Shows the captured side, or the preview again. */
    internal fun handleState(state: CaptureViewModel.State) {
        binding.confirmationImage.apply {
            if (state is CaptureViewModel.State.Captured) {
                setImageBitmap(BitmapFactory.decodeByteArray(state.image, 0, state.image.size))
                visibility = View.VISIBLE
            } else {
                setImageDrawable(null)
                visibility = View.GONE
            }
        }
    }

    companion object {
        /** The screen for the capture step [args] names; its view model reads them from the arguments. */
        @JvmStatic
        fun newInstance(args: Arguments.CaptureArgs) = DocumentCaptureFragment().apply {
            arguments = bundleOf(StringDecoder.decode("RRw2W") to args)
        }
    }
}
