package app.capture.selfie

import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import app.config2.R
import app.config2.capture.camera.CameraTypes.LensFacing
import app.exceptions.TitleSubtitlePair
import app.sdk.client.api.core.component.CaptureComponent
import app.vendor.android.sdk.capture.ui.face.ConfirmationView
import camera.analysis.AnalysisFrequency
import camera.analysis.ImageAnalyzer
import camera.analysis.ThrottledImageAnalyzer
import capture.flow.ui.BaseFragment
import com.app.client.sdk.capture.core.camera.CameraFrame
import java.io.ByteArrayOutputStream
import javax.inject.Inject

/**
 * The selfie step's screen: the front camera's preview and a capture button. A capture is shown in
 * [SelfieFragment], whose buttons come back here to retake or upload it.
 */
class SelfieCaptureFragment :
    BaseFragment(R.layout.ixsafen_fragment_selfie_capture),
    SelfieContainer,
    ImageAnalyzer<Bitmap> {

    @Inject internal lateinit var frameAnalyzer: ThrottledImageAnalyzer

    override var previewImage: CameraFrame? = null
        private set

    /** The newest analysed frame, upright and mirrored as the preview shows it. */
    @Volatile private var latestFrame: Bitmap? = null
    private var previewWidth = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CaptureComponent.getInstance().getAppComponent(requireContext()).inject(this)
        super.onViewCreated(view, savedInstanceState)
        val previewView = view.requireViewById<PreviewView>(R.id.cameraXPreviewView)
        val preview = Preview.Builder().build().apply { setSurfaceProvider(previewView.surfaceProvider) }
        val analysis = frameAnalyzer(previewView, LensFacing.FRONT, AnalysisFrequency(), this)
        ProcessCameraProvider.getInstance(requireContext()).get()
            .bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_FRONT_CAMERA, preview, analysis)
        view.requireViewById<View>(R.id.captureButton).setOnClickListener { capture() }
    }

    override fun analyze(bitmap: Bitmap, previewView: PreviewView, scaleType: PreviewView.ScaleType) {
        previewWidth = previewView.width
        latestFrame = bitmap
    }

    /** Takes the newest frame as the photo (unmirrored, as JPEG) and shows it for confirmation. */
    private fun capture() {
        val frame = latestFrame ?: return
        val photo = Bitmap.createBitmap(frame, 0, 0, frame.width, frame.height,
            Matrix().apply { postScale(-1f, 1f) }, true)
        val jpeg = ByteArrayOutputStream().also { photo.compress(Bitmap.CompressFormat.JPEG, 95, it) }.toByteArray()
        previewImage = CameraFrame(
            data = jpeg,
            width = photo.width,
            height = photo.height,
            rotation = 0,
            cropRect = CameraFrame.CropRect(0, 0, photo.width, previewWidth.coerceAtLeast(1)),
            bitmap = photo,
        )
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, SelfieFragment())
            .commitNow()
    }

    override fun onRetakeSelfieButtonClick() {
        childFragmentManager.findFragmentById(R.id.fragment_container)?.let {
            childFragmentManager.beginTransaction().remove(it).commitNow()
        }
        previewImage = null
    }

    /**
     * The photo would go to the identity server through the SDK's API client, which can't be
     * built (see README): the confirmation screen reports the failed upload.
     */
    override fun onUploadSelfieButtonClick() {
        val confirmation = childFragmentManager.findFragmentById(R.id.fragment_container) as? ConfirmationView ?: return
        confirmation.hideActionButtons()
        confirmation.showError(
            TitleSubtitlePair(R.string.ixsafen_generic_error_network_title, R.string.ixsafen_generic_error_network_detail)
        )
    }
}
