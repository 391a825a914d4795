package com.app.client.sdk.capture.ui.camera

import android.graphics.Bitmap
import app.capture.Rect2
import com.app.client.sdk.capture.core.camera.CameraFrame

/**
 * A frame prepared for cropping: its JPEG bytes and sizes, the document's [outerFrame] (and the
 * [innerFrame] shown on screen) in frame pixels, its rotation and crop.
 */
class CaptureFrame(
    val imageData: ByteArray,
    val frameWidth: Int,
    val frameHeight: Int,
    val imageWidth: Int,
    val imageHeight: Int,
    val outerFrame: Rect2,
    val innerFrame: Rect2 = outerFrame,
    val rotationDegrees: Int,
    val cropRect: CameraFrame.CropRect,
    val bitmap: Bitmap? = null,
)
