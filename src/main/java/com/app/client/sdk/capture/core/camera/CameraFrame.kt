package com.app.client.sdk.capture.core.camera

import android.graphics.Bitmap

/**
 * One camera frame as the capture screens hand it on: its JPEG bytes (with their EXIF), size and
 * rotation, the part of it the preview shows ([cropRect]), and its decoded [bitmap] when there is one.
 */
class CameraFrame(
    val data: ByteArray,
    val width: Int,
    val height: Int,
    val rotation: Int,
    val cropRect: CropRect,
    val bitmap: Bitmap? = null,
) {
    /**
     * The part of the frame the preview shows: it starts at ([horizontalOffset], [verticalOffset])
     * in frame pixels and is [width] frame pixels wide, drawn [viewWidth] view pixels wide.
     */
    data class CropRect(
        val horizontalOffset: Int,
        val verticalOffset: Int,
        val width: Int,
        val viewWidth: Int,
    ) {
        /** View pixels per frame pixel. */
        fun scale(): Float = viewWidth.toFloat() / width
    }
}
