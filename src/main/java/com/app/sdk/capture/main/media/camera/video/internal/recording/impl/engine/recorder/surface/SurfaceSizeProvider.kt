package com.app.sdk.capture.main.media.camera.video.internal.recording.impl.engine.recorder.surface

import android.hardware.camera2.CameraCharacteristics
import android.media.MediaRecorder
import android.util.Size

/**
 * The size the recorder's input surface is given: the largest size the camera can send to a
 * MediaRecorder that is not larger than [maxSize].
 */
class SurfaceSizeProvider(private val maxSize: Size) {

    fun getSurfaceSize(cameraCharacteristics: CameraCharacteristics): Size {
        val sizes = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            ?.getOutputSizes(MediaRecorder::class.java)
            .orEmpty()
        return sizes.filter { it.width <= maxSize.width && it.height <= maxSize.height }
            .maxByOrNull { it.width * it.height }
            ?: maxSize
    }
}
