package com.google.mlkit.vision.common

import android.graphics.Bitmap

/**
 * Stand-in for ML Kit's InputImage (ML Kit is not served here): the image a detector is given, a
 * bitmap or a byte buffer in [format] (such as NV21), with its size and the rotation that makes it
 * upright.
 */
class InputImage private constructor(
    val bitmapInternal: Bitmap?,
    val byteArray: ByteArray?,
    val width: Int,
    val height: Int,
    val rotationDegrees: Int,
    val format: Int,
) {
    companion object {
        const val IMAGE_FORMAT_BITMAP = -1

        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int) =
            InputImage(bitmap, null, bitmap.width, bitmap.height, rotationDegrees, IMAGE_FORMAT_BITMAP)

        @JvmStatic
        fun fromByteArray(byteArray: ByteArray, width: Int, height: Int, rotationDegrees: Int, format: Int) =
            InputImage(null, byteArray, width, height, rotationDegrees, format)
    }
}
