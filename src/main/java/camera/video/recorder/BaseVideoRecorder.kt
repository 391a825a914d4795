package camera.video.recorder

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.media.MediaRecorder
import android.view.Surface
import com.app.sdk.capture.main.media.camera.video.internal.recording.impl.engine.recorder.surface.SurfaceSizeProvider
import com.app.sdk.capture.main.ui.config.model.VideoCaptureConfig

/**
 * A MediaRecorder fed from a camera2 surface: subclasses make the recorder in [initialize] and say
 * which surface the camera draws into.
 */
abstract class BaseVideoRecorder(
    protected val context: Context,
    private val surfaceSizeProvider: SurfaceSizeProvider
) {

    /** The recorder [initialize] made; null before. */
    protected var mediaRecorder: MediaRecorder? = null

    abstract fun getMediaRecorderSurface(): Surface

    abstract fun initialize(videoCaptureConfig: VideoCaptureConfig, cameraCharacteristics: CameraCharacteristics)

    /**
     * Sources, MPEG-4 / H.264 (with AAC sound when audio is on), the surface's size, and the sensor's
     * orientation as the video's rotation; then prepares the recorder.
     */
    protected fun configureMediaRecorder(
        recorder: MediaRecorder,
        videoCaptureConfig: VideoCaptureConfig,
        cameraCharacteristics: CameraCharacteristics
    ) {
        val size = surfaceSizeProvider.getSurfaceSize(cameraCharacteristics)
        recorder.apply {
            if (videoCaptureConfig.isAudioEnabled) setAudioSource(MediaRecorder.AudioSource.MIC)
            setVideoSource(MediaRecorder.VideoSource.SURFACE)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setOutputFile(videoCaptureConfig.outputFile.absolutePath)
            setVideoEncodingBitRate(videoCaptureConfig.videoBitRate)
            setVideoFrameRate(videoCaptureConfig.frameRate)
            setVideoSize(size.width, size.height)
            setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            if (videoCaptureConfig.isAudioEnabled) setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOrientationHint(cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0)
            prepare()
        }
    }
}
