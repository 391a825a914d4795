/*
 * Turns a RegionInfo's YUV data into an ML Kit InputImage in one of two ways. fromFrameBitmap
 * decodes the frame into a bitmap of targetWidth, scales the outer frame rectangle into that
 * bitmap, crops it and wraps the crop with the given rotation. fromPicture passes the raw picture
 * bytes straight to ML Kit as NV21, with no decoding.
 */
package app.config2.vision.imageconvert

import android.graphics.Bitmap
import android.graphics.ImageFormat

import com.google.mlkit.vision.common.InputImage

import app.config2.capture.ImageProcessor
import app.config2.ui.capture.RegionInfo

const val ROTATION_MULTIPLIER = 90

fun RegionInfo.fromFrameBitmap(
    degree: Int = 0,
    targetWidth: Int = 720,
): InputImage = let { frame ->

    val width = targetWidth
    // Keeps the frame's aspect ratio with integer division; a 1280x960 frame at width 720 gives
    // height 540.
    val height = (frame.frameHeight * width) / frame.frameWidth

    val rotatedBitmap = ImageProcessor().yuvToBitmap(
        frame.yuv,
        width,
        height,
        Bitmap.Config.ARGB_8888
    )

    // Scale factor from frame coordinates to bitmap coordinates
    val ratio =
        (if ((frame.frameWidth > frame.frameHeight) && (rotatedBitmap.height > rotatedBitmap.width)) {
            frame.frameWidth
        } else {
            frame.frameHeight
        }).toFloat() / rotatedBitmap.height.toFloat()

    val left = (frame.outerFrame.left / ratio).toInt()
    val top = (frame.outerFrame.top / ratio).toInt()
    val regionWidth = (frame.outerFrame.width / ratio).toInt()
    val regionHeight = (frame.outerFrame.height / ratio).toInt()

    // The scaled rectangle must lie inside rotatedBitmap, or createBitmap throws.
    val cropedBitmap = Bitmap.createBitmap(
        rotatedBitmap,
        left,
        top,
        regionWidth,
        regionHeight,
    )

    rotatedBitmap.recycle()

    InputImage.fromBitmap(
        cropedBitmap,
        degree
    )
}

/**
 * Rotation is multiplied by 90 to give degrees.
 */
fun RegionInfo.fromPicture(): InputImage =
    InputImage.fromByteArray(
        yuv,
        pictureWidth,
        pictureHeight,
        rotation * ROTATION_MULTIPLIER,
        ImageFormat.NV21
    )
