/*
 * Builds a new MediaRecorder on each initialize call, has the base class configure it, and then
 * stores it in the shared mediaRecorder field. getMediaRecorderSurface returns that recorder's own
 * surface, so initialize must run first.
 */
package camera.video.recorder

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.media.MediaRecorder
import android.view.Surface

import com.app.sdk.capture.main.media.camera.video.internal.recording.impl.engine.recorder.surface.SurfaceSizeProvider
import com.app.sdk.capture.main.ui.config.model.VideoCaptureConfig

class MediaRecorderVideoRecorder(
    context: Context,
    surfaceSizeProvider: SurfaceSizeProvider
) : BaseVideoRecorder(context, surfaceSizeProvider) {

    override fun getMediaRecorderSurface(): Surface {
        // requireNotNull throws IllegalArgumentException while no recorder has been stored yet.
        return requireNotNull(mediaRecorder).surface
    }

    override fun initialize(
        videoCaptureConfig: VideoCaptureConfig,
        cameraCharacteristics: CameraCharacteristics
    ) {
        MediaRecorder().apply {
            configureMediaRecorder(this, videoCaptureConfig, cameraCharacteristics);
            // The recorder is stored only after configuration, so if configureMediaRecorder
            // throws, the previous value is kept.
            mediaRecorder = this
        }
    }
}
