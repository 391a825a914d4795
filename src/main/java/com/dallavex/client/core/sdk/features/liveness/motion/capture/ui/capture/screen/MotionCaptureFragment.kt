package com.dallavex.client.core.sdk.features.liveness.motion.capture.ui.capture.screen

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.fragment.app.viewModels
import app.config2.R
import app.config2.capture.DefaultClock
import app.config2.capture.camera.CameraTypes.LensFacing
import app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation.AvcHost
import app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation.FileScreen
import app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation.HomeScreen
import app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation.MotionHostViewModel
import camera.analysis.AnalysisFrequency
import camera.analysis.ImageAnalyzer
import camera.analysis.ThrottledImageAnalyzer
import capture.flow.ui.BaseFragment
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.fPqOq4.qDKzw9.aEqc55.xkKD41.zImgl1.fGE2a4.MlKitFaceDataSource
import java.io.File
import java.io.FileOutputStream

/**
 * The motion host's capture screen: the front camera's preview; "start recording" records
 * [RECORDED_FRAMES] frames into a video file (motion JPEG: one JPEG per frame) while the host's
 * face detector looks for the face in each. With a face in the recording the video goes to the
 * upload screen, without one to the no-face screen.
 */
class MotionCaptureFragment : BaseFragment(R.layout.ixsafen_fragment_motion_capture), ImageAnalyzer<Bitmap> {

    private val motionHostViewModel: MotionHostViewModel by viewModels({ requireParentFragment() })

    private lateinit var faceDataSource: MlKitFaceDataSource
    private val frameAnalyzer = ThrottledImageAnalyzer(DefaultClock())

    @Volatile private var recording: FileOutputStream? = null
    private var videoFile: File? = null
    private var recordedFrames = 0
    private var framesWithFace = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        faceDataSource = (parentFragment as AvcHost).motionHostComponent.mlKitFaceDataSource()
        super.onViewCreated(view, savedInstanceState)
        val previewView = view.requireViewById<PreviewView>(R.id.cameraXPreviewView)
        val preview = Preview.Builder().build().apply { setSurfaceProvider(previewView.surfaceProvider) }
        val analysis = frameAnalyzer(previewView, LensFacing.FRONT, AnalysisFrequency(), this)
        ProcessCameraProvider.getInstance(requireContext()).get()
            .bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_FRONT_CAMERA, preview, analysis)
        view.requireViewById<View>(R.id.motionIntroStartRecordingButton).setOnClickListener {
            it.isEnabled = false
            startRecording()
        }
    }

    private fun startRecording() {
        val file = File(requireContext().cacheDir, "motion-${System.currentTimeMillis()}.mjpeg")
        videoFile = file
        recordedFrames = 0
        framesWithFace = 0
        motionHostViewModel.audioEnabled = false
        recording = FileOutputStream(file)
    }

    /** Runs on the analyzer's thread for each camera frame. */
    override fun analyze(bitmap: Bitmap, previewView: PreviewView, scaleType: PreviewView.ScaleType) {
        val out = recording ?: return
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
        recordedFrames++
        if (faceDataSource.detectFaces(bitmap).isNotEmpty()) {
            framesWithFace++
        }
        if (recordedFrames == RECORDED_FRAMES) {
            recording = null
            out.close()
            val path = videoFile!!.path
            val faceSeen = framesWithFace > 0
            previewView.post {
                motionHostViewModel.navigator.replace(if (faceSeen) FileScreen(path) else HomeScreen)
            }
        }
    }

    override fun onDestroyView() {
        recording?.close()
        recording = null
        super.onDestroyView()
    }

    companion object {
        const val RECORDED_FRAMES = 10
        private const val JPEG_QUALITY = 80

        @JvmStatic
        fun createInstance() = MotionCaptureFragment()
    }
}
