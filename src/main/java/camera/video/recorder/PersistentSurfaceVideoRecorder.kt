/*
 * Records through a persistent MediaCodec input surface. The surface is created lazily on first
 * use and then set as the input of every MediaRecorder that initialize builds. Callers therefore
 * get the same Surface across recorders, and getMediaRecorderSurface works even before initialize.
 */
package camera.video.recorder

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.media.MediaCodec
import android.media.MediaRecorder
import android.view.Surface

import com.app.sdk.capture.main.media.camera.video.internal.recording.impl.engine.recorder.surface.SurfaceSizeProvider
import com.app.sdk.capture.main.ui.config.model.VideoCaptureConfig

class PersistentSurfaceVideoRecorder(
    context: Context,
    surfaceSizeProvider: SurfaceSizeProvider
) : BaseVideoRecorder(context, surfaceSizeProvider) {

    // One input surface is kept for the lifetime of this recorder and reused by every MediaRecorder.
    private val outputPersistentSurface: Surface by lazy {
        MediaCodec.createPersistentInputSurface()
    }

    override fun getMediaRecorderSurface(): Surface {
        return outputPersistentSurface
    }

    override fun initialize(
        videoCaptureConfig: VideoCaptureConfig,
        cameraCharacteristics: CameraCharacteristics
    ) {
        MediaRecorder().apply {
            // The input surface is set before configureMediaRecorder runs, because MediaRecorder
            // accepts an input surface only before prepare().
            setInputSurface(outputPersistentSurface)
            configureMediaRecorder(this, videoCaptureConfig, cameraCharacteristics);
            // The recorder is stored only after setup succeeds.
            mediaRecorder = this
        }
    }
}
