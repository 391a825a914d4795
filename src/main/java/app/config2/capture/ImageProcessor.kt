/*
 * Turns camera output into oriented, down-sampled bitmaps, cropped JPEGs and NV21 frames for a
 * document capture flow. JPEG input goes through decodeScaledResource, which samples the image
 * down toward the frame size and bakes the EXIF orientation into the pixels. cropImage and
 * cropImageForScreenShowOnly then cut that bitmap using the rectangles that
 * getDocumentDetectionFrame maps from screen space into frame space through limitRect. Separate
 * helpers convert between ARGB bitmaps and NV21 bytes and rotate NV21 buffers in quarter turns.
 * Several methods recycle the bitmaps they are given or create, so callers must not reuse an input
 * bitmap after handing it over.
 */
package app.config2.capture

import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.media.ExifInterface
import android.os.Parcelable
import android.provider.MediaStore

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.graphics.drawable.toBitmap

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import runtime.strings.StringDecoder

import javax.inject.Inject
import com.app.client.sdk.capture.core.camera.CameraFrame
import app.common.Dimension
import app.common.ImageData
import app.logging.AppLog.Forest as Logger
import com.app.client.sdk.capture.ui.camera.CaptureFrame
import app.capture.Rect2
import com.app.client.sdk.capture.ui.camera.getExifOrientation

/**
 * Has no fields, so every method works only on its arguments and the same instance can be reused
 * between calls.
 */
open class ImageProcessor @Inject constructor() {
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        // Reads only the bounds from a decode pass that had inJustDecodeBounds set. Returns the
        // largest power of two that keeps both halved sides at or above the requested size.
        // Example: 4000 x 3000 with a request of 1000 x 750 gives halves 2000 x 1500, then 2
        // passes, 4 passes, 8 fails, so the result is 4 and the decode is 1000 x 750.
        val height: Int = options.outHeight
        val width: Int = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2
            while ((halfHeight / inSampleSize) >= reqHeight
                && (halfWidth / inSampleSize) >= reqWidth
            ) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    private fun rotate180Nv21(data: ByteArray, imageWidth: Int, imageHeight: Int): ByteArray {
        // Reverses the whole frame. Luma bytes are copied back to front, and chroma is copied back
        // to front one V,U pair at a time, so each pair keeps its V-then-U order. Example:
        // [V0,U0,V1,U1] becomes [V1,U1,V0,U0]. Width and height only set the plane sizes.
        val yuv = ByteArray(imageWidth * imageHeight * 3 / 2)
        // Rotate the Y luma
        var i = 0
        var count = 0
        run {
            i = imageWidth * imageHeight - 1
            while (i >= 0) {
                yuv[count] = data[i]
                i--;count++
            }
        }
        // Rotate the U and V color components
        i = imageWidth * imageHeight * 3 / 2 - 1
        while (i >= imageWidth * imageHeight) {
            // Copies i-1 before i so the pair order inside each chroma sample is kept.
            yuv[count++] = data[i - 1]
            yuv[count++] = data[i]
            i -= 2
        }
        return yuv
    }

    /**
     * Quality 100 is used unless the caller passes another value. The bitmap is not recycled here.
     */
    private  fun Bitmap.toJpegBytes(jpegQuality: Int = 100): ByteArray {
        val outputStream = ByteArrayOutputStream()
        this.compress(Bitmap.CompressFormat.JPEG, jpegQuality, outputStream)
        return outputStream.toByteArray()
    }

    private fun argbToYuv420sp(
        output: ByteArray,
        src: IntArray,
        width: Int,
        height: Int
    ) {
        // Writes the Y plane first, then one interleaved V,U pair per 2 x 2 block starting at
        // frameSize. Output must hold width * height * 3 / 2 bytes. Because the infix shr ranks
        // below + and *, the 128 is added before the shift, which rounds. Despite their names, r,
        // g and b hold Y, U and V.
        val frameSize = width * height
        var yIndex = 0
        var uvIndex = frameSize
        var sr: Int
        var sg: Int
        var sb: Int
        var r: Int
        var g: Int
        var b: Int
        var index = 0
        var i: Int
        var j = 0
        while (j < height) {
            i = 0
            while (i < width) {
                sr = (src[index] and 0xFF0000) shr 16 // red
                sg = (src[index] and 0xFF00) shr 8 // green
                sb = src[index] and 0xFF // blue
                // Example: white (255,255,255) gives (220 * 255 + 128) shr 8 = 219, plus 16 = 235.
                // Both chroma sums are 0, so U and V come out as 128.
                r = (66 * sr + 129 * sg + 25 * sb + 128 shr 8) + 16
                g = (-38 * sr - 74 * sg + 112 * sb + 128 shr 8) + 128
                b = (112 * sr - 94 * sg - 18 * sb + 128 shr 8) + 128
                output[yIndex++] = (if (r < 0) 0 else if (r > 255) 255 else r).toByte()
                // Only even rows and even running indexes emit chroma, so each 2 x 2 block gets
                // one pair.
                if (j % 2 == 0 && index % 2 == 0) {
                    output[uvIndex++] = (if (b < 0) 0 else if (b > 255) 255 else b).toByte() // v
                    output[uvIndex++] = (if (g < 0) 0 else if (g > 255) 255 else g).toByte() // u
                }
                ++index
                ++i
            }
            ++j
        }
    }

    /**
     * Mirrored orientations are reduced to their rotation part. FLIP_HORIZONTAL and unknown values
     * give 0. Callers use the result only to decide whether width and height swap, or as a
     * rotation value.
     */
    open fun getExifOrientationDegrees(exifOrientation: Int) = when (exifOrientation) {
        ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
        ExifInterface.ORIENTATION_TRANSPOSE, ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_TRANSVERSE, ExifInterface.ORIENTATION_ROTATE_270 -> 270
        else -> 0
    }

    /**
     * Forces the lazy, so the fallback bitmap and its log line are only produced when this is
     * reached.
     */
    private fun unwrapLazyBitmap(lazy: Lazy<Bitmap>) = lazy.value

    /**
     * The 180 pass only reverses bytes, so it does not matter that it gets the pre-rotation width
     * and height. The plane sizes are the same either way.
     */
    private fun rotate270Nv21(data: ByteArray, imageWidth: Int, imageHeight: Int): ByteArray =
        rotate180Nv21(rotate90Nv21(data, imageWidth, imageHeight), imageWidth, imageHeight)

    /**
     * ORIENTATION_NORMAL, UNDEFINED and unknown values leave the identity matrix. The mirrored
     * cases rotate first and then mirror across x with postScale. setRotate returns Unit, so
     * postScale inside run still resolves to this Matrix.
     */
    private fun exifOrientationMatrix(exifOrientation: Int) = Matrix().apply {
        when (exifOrientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> setRotate(90F)
            ExifInterface.ORIENTATION_ROTATE_180 -> setRotate(180F)
            ExifInterface.ORIENTATION_ROTATE_270 -> setRotate(-90F)
            ExifInterface.ORIENTATION_TRANSVERSE -> setRotate(-90F).run {
                postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_TRANSPOSE -> setRotate(90F).run {
                postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> setScale(-1f, 1f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> setRotate(180F).run {
                postScale(-1f, 1f)
            }
        }
    }

    private fun rotate90Nv21(data: ByteArray, imageWidth: Int, imageHeight: Int): ByteArray {
        val yuv = ByteArray(imageWidth * imageHeight * 3 / 2)
        // Rotate the Y luma
        var i: Int
        var count = 0
        // Walks each source column from the bottom row up, so source column c becomes output row
        // c. The output width is imageHeight.
        for (col in 0 until imageWidth) {
            for (row in imageHeight - 1 downTo 0) {
                yuv[count] = data[row * imageWidth + col]
                count++
            }
        }
        // Rotate the U and V color components, filling the output from its end
        var x: Int
        var y: Int
        val size: Int
        size = imageWidth * imageHeight
        i = imageWidth * imageHeight * 3 / 2 - 1
        // Fills the output from its last byte backwards. It takes chroma column pairs from the
        // rightmost one leftward, and chroma rows from the top down within each. Example for 4 x
        // 4: size 16, colPairs 3, row 0 copies data[19] and data[18] into yuv[23] and yuv[22]. Row
        // 1 copies data[23] and data[22] into yuv[21] and yuv[20]. Then colPairs 1 fills yuv[19]
        // down to yuv[16].
        var colPairs = imageWidth - 1
        while (colPairs > 0) {
            val halfHeight = imageHeight / 2
            for (rowPairs in 0 until halfHeight) {
                x = size + colPairs + rowPairs * imageWidth
                y = x - 1
                yuv[i] = data[x]
                yuv[i - 1] = data[y]
                i -= 2
            }
            colPairs -= 2
        }
        return yuv
    }

    private suspend fun cropAndSavePoaFile(
        jpegData: ByteArray,
        frame: CaptureFrame,
        poaImageFileName: String,
        capturedFilesDir: File
    ): String? = withContext(Dispatchers.IO) {

        val poaImageData =
            cropImageForScreenShowOnly(jpegData, frame).imageContent

        val poaImage = File(capturedFilesDir, poaImageFileName)

        try {
            FileOutputStream(poaImage.path).use {
                it.write(poaImageData)
            }

            // Becomes the coroutine result on success. An IOException is logged and gives null
            // instead.
            poaImage.path
        } catch (e: IOException) {
            Logger.e(e, StringDecoder.decode("RRwR"))
            null
        }
    }

    /**
     * Takes the rotation from the EXIF tag in the frame bytes. Only the outer rectangle is mapped;
     * the inner frame is left at the CaptureFrame default. The frame's width and height are passed
     * twice, positionally.
     */
    internal open fun getDocumentDetectionFrame(
        frame: CameraFrame,
        outerLimits: RectF
    ) = CaptureFrame(
        imageData = frame.data,
        frame.width,
        frame.height,
        frame.width,
        frame.height,
        outerFrame = outerLimits.limitRect(frame.cropRect),
        rotationDegrees = getExifOrientationDegrees(frame.data.getExifOrientation()),
        cropRect = frame.cropRect,
        bitmap = frame.bitmap
    )

    /**
     * Differs from the overload above in two ways. It takes the rotation from frame.rotation, not
     * from EXIF, and it also maps an inner rectangle into frame coordinates.
     */
    internal open fun getDocumentDetectionFrame(
        frame: CameraFrame,
        outerRect: RectF,
        innerRect: RectF
    ) = CaptureFrame(
        imageData = frame.data,
        frame.width,
        frame.height,
        frame.width,
        frame.height,
        outerFrame = outerRect.limitRect(frame.cropRect),
        innerFrame = innerRect.limitRect(frame.cropRect),
        rotationDegrees = frame.rotation,
        cropRect = frame.cropRect,
        bitmap = frame.bitmap
    )

    internal open fun cropImage(
        jpegData: ByteArray,
        frame: CaptureFrame,
        jpegQuality: Int = 100,
        isCameraXEnabled: Boolean = false,
        isFourByThreeEnabled: Boolean = false,
        isInVirtualEnvironment: Boolean = false
    ): ImageData {
        // decode down sampled original image (limited Camera resolution)
        var bitmap = decodeScaledResource(
            jpegData,
            frame.frameWidth,
            frame.frameHeight,
            Bitmap.Config.ARGB_8888
        )

        // calculate additional border bitmap
        val offset = frame.outerFrame.height / 2
        // The kept band is 1.15 times the outer frame height and centred on that frame's vertical
        // middle. Example: top 400 and height 200 give offset 100 and pad 230, so top = 400 + 100
        // - 115 = 385.
        val pad = (frame.outerFrame.height * 1.15).toInt()
        val top = frame.outerFrame.top + offset - (pad / 2)
        val isPortrait = frame.frameHeight < frame.frameWidth

        // When frameHeight < frameWidth, the sides are swapped, because the decode has already
        // rotated the pixels.
        val sourceWidth = if (!isPortrait) frame.frameWidth else  frame.frameHeight
        val sourceHeight = if (!isPortrait) frame.frameHeight else frame.frameWidth
        // With isFourByThreeEnabled, the same band height is centred in the whole source instead
        // of on the outer frame.
        val topPad = (sourceHeight - pad) / 2
        try {
            bitmap = Bitmap.createBitmap(
                bitmap,
                0,
                if (isFourByThreeEnabled) {
                    topPad
                } else {
                    top
                },
                sourceWidth,
                pad
            )
        } catch (exception: IllegalArgumentException) {
            // If the band falls outside the bitmap, createBitmap throws. The error is logged and
            // the full decoded bitmap is kept and encoded below.
            Logger.apply {
                tag(StringDecoder.decode("RRwGR"))
                e(
                    exception, StringDecoder.decode("RRwGf") + isFourByThreeEnabled +
                            StringDecoder.decode("RRwGG") + frame.frameWidth +
                            StringDecoder.decode("RRwGC") + frame.frameHeight +
                            StringDecoder.decode("RRwGv") + frame.outerFrame.top +
                            StringDecoder.decode("RRwGF") + frame.outerFrame.left +
                            StringDecoder.decode("RRwGM") + frame.outerFrame.height +
                            StringDecoder.decode("RRwGp") + frame.outerFrame.width +
                            StringDecoder.decode("RRwGx") + bitmap.height +
                            StringDecoder.decode("RRwGZ") + bitmap.width
                )
            }
        }

        // The size is read before recycle, because the returned Dimension must describe the
        // cropped pixels.
        val cropBitmapWidth = bitmap.width
        val cropBitmapHeight = bitmap.height

        val imageData = bitmap.toJpegBytes(jpegQuality).also { bitmap.recycle() }

        // ExifInterface can only save attributes through a file path. The decode already applied
        // the original orientation to the pixels, so the orientation tag is set to normal.
        val tempCroppedImageFile = FileUtils.saveToTempFile(imageData)
        val newExifInterface =  ExifInterface(tempCroppedImageFile.absolutePath)
        try {
            // If saving the tags fails, the error is only logged, and the file is read back as
            // written without them.
            newExifInterface.apply {
                // set attributes
                setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL.toString())

                setAttribute(
                    ExifInterface.TAG_MAKER_NOTE,
                    "${if (isCameraXEnabled) "CameraX" else "Camera1 API"}: ${if (isInVirtualEnvironment) "virtual" else "native"}")
                saveAttributes()
            }
        } catch(exception: IOException) {
            Logger.e(exception)
        }

        return try {
            ImageData(
                imageContent = FileUtils.fileToByteArray(tempCroppedImageFile),
                dimension = Dimension(width = cropBitmapWidth, height = cropBitmapHeight)
            )
        } finally {
            // The temp file is deleted even when reading it throws.
            tempCroppedImageFile.delete()
        }

    }

    /**
     * Crops straight to innerFrame with no padding. It encodes at the default quality, and nothing
     * is written to disk. Both the decoded bitmap and the crop are recycled before returning.
     */
    internal open fun cropImageForScreenShowOnly(jpegData: ByteArray, frame: CaptureFrame): ImageData {
        // decode down sampled original image (limited Camera resolution)
        val bitmap = decodeScaledResource(
            jpegData,
            frame.frameWidth,
            frame.frameHeight,
            Bitmap.Config.ARGB_8888
        )

        // crop internal
        var b = Bitmap.createBitmap(
            bitmap,
            frame.innerFrame.left,
            frame.innerFrame.top,
            frame.innerFrame.width,
            frame.innerFrame.height
        )

        bitmap.recycle()
        val imageData = b.toJpegBytes().also { b.recycle() }
        return ImageData(
            imageContent = imageData,
            dimension = Dimension(width = b.width, height = b.height)
        )
    }

    open fun decodeScaledResource(
        data: ByteArray,
        dstWidth: Int,
        dstHeight: Int,
        inPreferredConfig: Bitmap.Config = Bitmap.Config.RGB_565,
        updateMatrixBlock: (Matrix, Bitmap) -> Unit = { _, _  -> }
    ) : Bitmap {
        val orientation: Int
        // The first decode reads only the bounds. Its null bitmap result is ignored.
        return BitmapFactory.Options().apply {
            inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(data, 0, data.size, this)

            orientation = data.getExifOrientation()
            val rotationDegrees = getExifOrientationDegrees(orientation)
            // Raw JPEG pixels are stored before rotation, so for 90 or 270 the requested sides are
            // swapped. Example: stored 4000 x 3000 with a 90 degree tag and a 750 x 1000 target
            // samples against 1000 x 750 and gives 4.
            inSampleSize =
                calculateInSampleSize(
                    this,
                    if (listOf(90, 270).contains(rotationDegrees)) dstHeight else dstWidth,
                    if (listOf(90, 270).contains(rotationDegrees)) dstWidth else dstHeight
                )

            inJustDecodeBounds = false
        }.let {
            // Used only if the real decode returns null. The image is then replaced by a blank
            // dstWidth x dstHeight bitmap instead of failing.
            val fallbackBitmap = lazy {
                Logger.e(
                    StringDecoder.decode("RRwfv") + dstHeight + StringDecoder.decode("RRwfF") + dstWidth
                )
                Bitmap.createBitmap(
                    dstWidth,
                    dstHeight,
                    Bitmap.Config.ARGB_8888
                )
            }
            val bitmap =
                BitmapFactory.decodeByteArray(data, 0, data.size, it) ?: unwrapLazyBitmap(fallbackBitmap)

            // updateMatrixBlock can change the orientation matrix, seeing the decoded bitmap,
            // before it is applied. The default does nothing.
            exifOrientationMatrix(orientation).let { m ->
                updateMatrixBlock(m, bitmap)

                Bitmap
                    .createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
                    .also {
                        // createBitmap can return the source itself, for example with an identity
                        // matrix. The source is recycled only when a new bitmap was made.
                        if (bitmap !== it) bitmap.recycle()
                    }
            }
        }
    }

    /**
     * The NV21 frame [yuv] ([width] x [height]: the Y plane, then interleaved V and U for each 2 x 2
     * block) as a bitmap, converted with the same BT.601 video-range coefficients as [getNV21].
     */
    open fun yuvToBitmap(
        yuv: ByteArray,
        width: Int,
        height: Int,
        config: Bitmap.Config = Bitmap.Config.ARGB_8888
    ): Bitmap {
        val frameSize = width * height
        val argb = IntArray(frameSize)
        for (j in 0 until height) {
            // Each chroma row serves two luma rows, so the row index is halved. Clearing bit 0 of
            // i points both columns of a block at the same V,U pair.
            val uvRow = frameSize + (j shr 1) * width
            for (i in 0 until width) {
                val y = ((yuv[j * width + i].toInt() and 0xFF) - 16).coerceAtLeast(0)
                val uvIndex = uvRow + (i and 1.inv())
                val v = (yuv[uvIndex].toInt() and 0xFF) - 128
                val u = (yuv[uvIndex + 1].toInt() and 0xFF) - 128
                // Example: Y 235 with neutral chroma gives y = 219 and (298 * 219 + 128) shr 8 =
                // 255, so white round-trips from getNV21.
                val r = (298 * y + 409 * v + 128 shr 8).coerceIn(0, 255)
                val g = (298 * y - 100 * u - 208 * v + 128 shr 8).coerceIn(0, 255)
                val b = (298 * y + 516 * u + 128 shr 8).coerceIn(0, 255)
                argb[j * width + i] = (0xFF shl 24) or (r shl 16) or (g shl 8) or b
            }
        }
        return Bitmap.createBitmap(argb, width, height, config)
    }

    open fun getNV21(inputWidth: Int, inputHeight: Int, scaled: Bitmap): ByteArray {
        val argb = IntArray(inputWidth * inputHeight)
        // Reads the top-left inputWidth x inputHeight area. The bitmap must be at least that
        // large, or getPixels throws.
        scaled.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight)
        val yuv = ByteArray(inputWidth * inputHeight * 3 / 2)
        argbToYuv420sp(yuv, argb, inputWidth, inputHeight)
        return yuv
    }

    internal open suspend fun getPoaFileNameAfterCropping(
        jpegData: ByteArray,
        frame: CaptureFrame,
        poaImageFileName: String,
        capturedFilesDir: File
    ) = cropAndSavePoaFile(
        jpegData,
        frame,
        poaImageFileName,
        capturedFilesDir
    )

    internal open fun getUploadMediaPickerIntent(textToShow: String): Intent {
        // Builds a chooser over a typed intent and adds a second intent on the external MediaStore
        // images URI as an extra. The action, MIME type and extra key come from StringDecoder.
        val intent = Intent(StringDecoder.decode("RRwGo"))
        val mimeType = StringDecoder.decode("RRwGt")
        intent.type = mimeType

        val extraIntent = Intent(StringDecoder.decode("RRwG1"), MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val chooserIntent = Intent.createChooser(intent, textToShow)
        extraIntent.type = mimeType
        chooserIntent
            .putExtra(
                StringDecoder.decode("RRwGL"),
                arrayOf<Parcelable>(extraIntent)
            )
        return chooserIntent
    }

    /**
     * Maps a screen rectangle into frame pixels. It divides by cropRect.scale() and adds the crop
     * offsets. Example: scale 2, left 100 and horizontalOffset 30 give left 80; a width of 400
     * gives 200. Results are truncated toward zero.
     */
    internal open fun RectF.limitRect(cropRect: CameraFrame.CropRect): Rect2 {
        val s = cropRect.scale()
        val topOffset = cropRect.verticalOffset
        val leftOffset = cropRect.horizontalOffset

        return Rect2(
            width = (width() / s).toInt(),
            height = (height() / s).toInt(),
            left = (leftOffset + left / s).toInt(),
            top = (topOffset + top / s).toInt()
        )
    }

    open fun rotateNV21(yuv: ByteArray, width: Int, height: Int, rotation: Int): ByteArray =
        when (rotation) {
            // The input array itself is returned unchanged, not a copy. Any angle other than 0,
            // 90, 180 or 270 throws IllegalStateException with the angle appended.
            0 -> yuv
            90 -> rotate90Nv21(yuv, width, height)
            180 -> rotate180Nv21(yuv, width, height)
            270 -> rotate270Nv21(yuv, width, height)
            else -> throw IllegalStateException(StringDecoder.decode("RRwGh") + rotation)
        }

    /**
     * Draws the rounded drawable into a bitmap. The input is recycled whenever a different bitmap
     * comes back, so the caller must use only the returned one.
     */
    open fun roundBitmap(bitmap: Bitmap, resources: Resources, cornerRadiusInPx: Float): Bitmap {
        val roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap)
        roundedBitmapDrawable.cornerRadius = cornerRadiusInPx
        val roundedBitmap = roundedBitmapDrawable.toBitmap()
        if (bitmap != roundedBitmap) {
            bitmap.recycle()
        }

        return roundedBitmap
    }


}
