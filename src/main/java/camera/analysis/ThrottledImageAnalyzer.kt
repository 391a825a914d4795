/*
 * Hands CameraX frames to an ImageAnalyzer on one background thread, throttled to the configured
 * period. invoke attaches the callback, and each frame that passes the time check is turned into a
 * rotated bitmap before analysis. close clears the callback and shuts the executor, and a later
 * invoke makes a new one. lastProcessedTime is kept across invoke calls and changed only inside
 * the callback.
 */
package camera.analysis

import android.graphics.Bitmap
import android.graphics.Matrix

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import javax.inject.Inject
import app.config2.capture.Clock
import app.config2.capture.camera.CameraTypes.LensFacing

internal class ThrottledImageAnalyzer @Inject constructor(
    private val timeProvider: Clock
) {
    private var executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Starting at construction time delays the first frame. With a 100 ms period and creation at
     * 1000, a frame at 1050 is skipped and one at 1100 is processed.
     */
    private var lastProcessedTime: Long = timeProvider.currentTimestamp

    private fun createImageAnalysis(): ImageAnalysis {
        // Frames that arrive while one is being analyzed are dropped, and only the newest is kept.
        return ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
    }

    private fun ImageProxy.rotateBitmap(degrees: Float, cameraFacing: LensFacing): Bitmap {
        val rotatedBitmapCreator = Matrix().apply {
            postRotate(degrees)
            // The mirror is applied after the rotation.
            if (cameraFacing == LensFacing.FRONT) postScale(-1f, 1f)
        }

        val imageBitmap = this.toBitmap()
        val rotatedBitmap = Bitmap.createBitmap(
            imageBitmap, 0, 0, imageBitmap.width, imageBitmap.height, rotatedBitmapCreator, true
        )
        // With no turn and no mirroring createBitmap hands back the same instance, which must stay.
        if (rotatedBitmap !== imageBitmap) imageBitmap.recycle()
        return rotatedBitmap
    }

    fun close(imageAnalysis: ImageAnalysis?) {
        imageAnalysis?.clearAnalyzer()
        executor.shutdown()
    }

    operator fun invoke(
        previewView: PreviewView,
        cameraFacing: LensFacing,
        imageAnalysisConfig: AnalysisFrequency,
        imageAnalyzer: ImageAnalyzer<*>,
        imageAnalysis: ImageAnalysis = createImageAnalysis()
    ): ImageAnalysis {
        val uiParameters = previewView.scaleType
        // A shut-down executor rejects tasks, so one closed by close is replaced.
        if (executor.isShutdown) executor = Executors.newSingleThreadExecutor()
        imageAnalysis.setAnalyzer(executor) { image ->
            val currentTimestamp = timeProvider.currentTimestamp
            val frequencyInMillis = imageAnalysisConfig.imageAnalysisFrequency.inWholeMilliseconds
            val elapsedTime = currentTimestamp - lastProcessedTime
            if (elapsedTime >= frequencyInMillis) {
                lastProcessedTime = currentTimestamp
                val bitmap = image.rotateBitmap(image.imageInfo.rotationDegrees.toFloat(), cameraFacing)
                imageAnalyzer.analyze(bitmap, previewView, uiParameters)
            }

            // Skipped frames are closed too, since CameraX delivers no further frame until this
            // one is closed.
            image.close()
        }
        return imageAnalysis
    }
}
