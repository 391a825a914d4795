/*
 * Runs ML Kit Latin text recognition on the outer-frame crop of a RegionInfo's YUV frame and
 * reports through a Single whether the recognized text passes the TextValidator. Each subscription
 * creates its own recognizer, builds the cropped bitmap and hands the recognition task to
 * attachListeners, which emits the validator's result or false and then closes the recognizer.
 * Recognition failures therefore never reach the Single's error path; only exceptions thrown while
 * building the bitmap do.
 */
package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.eDS0Q7.textdetect

import android.graphics.Bitmap

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

import javax.inject.Inject
import app.config2.capture.ImageProcessor
import app.document.fields.TextValidator
import app.config2.ui.capture.RegionInfo

class TextDetector @Inject constructor(): FrameDetector {
    //region Public Methods

    override fun detect(
        frame: RegionInfo,
        validator: TextValidator
    ): Single<Boolean> = Single.create { emitter ->
        val recognizer: TextRecognizer = TextRecognition.getClient(TextRecognizerOptions.Builder().build())

        val bitmap = frame.let {
            val rotatedBitmap =
                ImageProcessor().yuvToBitmap(
                    frame.yuv,
                    frame.frameWidth,
                    frame.frameHeight
                )

            // Uses the outer frame coordinates unscaled, since the bitmap is decoded at full frame
            // size; a rectangle outside it makes createBitmap throw.
            val bitmap = try { Bitmap.createBitmap(
                rotatedBitmap,
                frame.outerFrame.left,
                it.outerFrame.top,
                it.outerFrame.width,
                it.outerFrame.height
            ) } catch (e: Exception) {
                // attachListeners never runs on this path, so the source bitmap and recognizer are
                // released here before the exception is rethrown into the Single.
                rotatedBitmap.recycle()
                recognizer.close()
                throw e
            }

            rotatedBitmap.recycle()
            bitmap

        }
        val image = InputImage.fromBitmap(bitmap, 0)

        attachListeners(recognizer
            .process(image), validator, emitter, recognizer)
    }
    //endregion

    //region Private Methods
    private fun attachListeners(
        task: Task<Text>,
        validator: TextValidator,
        emitter: SingleEmitter<Boolean>,
        textRecognizer: TextRecognizer
    ) {
        task.addOnSuccessListener { text ->
            val detectedText = text.text
            validator.validate(detectedText).success.let {
                emitter.onSuccess(it)
            }
        }

        task.addOnFailureListener {
            // A failed recognition counts as "text not valid" rather than an error.
            emitter.onSuccess(false)
        }

        task.addOnCompleteListener {
            // Runs after either success or failure, so the recognizer is closed once per task.
            textRecognizer.close()
        }
    }
    //endregion
}
