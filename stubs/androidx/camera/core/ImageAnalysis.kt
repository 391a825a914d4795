// Stand-in for CameraX's androidx.camera.core use cases (not served here): only the members the
// app calls. Frames come from ProcessCameraProvider's image file, not from a device.
package androidx.camera.core

import android.graphics.Bitmap
import java.util.concurrent.Executor

/** A use case bound to the camera through ProcessCameraProvider.bindToLifecycle. */
abstract class UseCase

/** Delivers camera frames to an [Analyzer] on the executor it is given. */
class ImageAnalysis private constructor(val backpressureStrategy: Int) : UseCase() {

    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    class Builder {
        private var strategy = STRATEGY_KEEP_ONLY_LATEST

        fun setBackpressureStrategy(strategy: Int): Builder = apply { this.strategy = strategy }

        fun build(): ImageAnalysis = ImageAnalysis(strategy)
    }

    @Volatile private var executor: Executor? = null
    @Volatile private var analyzer: Analyzer? = null
    @Volatile private var pending: ImageProxy? = null

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }

    fun clearAnalyzer() {
        analyzer = null
        executor = null
    }

    /**
     * Called by the camera for each frame. With KEEP_ONLY_LATEST a frame arriving while the
     * previous image is still open is dropped, as CameraX does.
     */
    internal fun offer(frame: Bitmap, rotationDegrees: Int) {
        val target = analyzer ?: return
        val runOn = executor ?: return
        if (pending != null) return
        val image = ImageProxy(frame, ImageInfo(rotationDegrees)) { pending = null }
        pending = image
        runOn.execute { target.analyze(image) }
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
    }
}

/** A frame's metadata: how far it must be turned clockwise to be upright. */
class ImageInfo(val rotationDegrees: Int)

/** One frame; [toBitmap] hands out a copy the caller may recycle. */
class ImageProxy internal constructor(
    private val frame: Bitmap,
    val imageInfo: ImageInfo,
    private val onClose: () -> Unit,
) : AutoCloseable {
    val width: Int get() = frame.width
    val height: Int get() = frame.height

    fun toBitmap(): Bitmap = frame.copy(Bitmap.Config.ARGB_8888, false)

    override fun close() = onClose()
}

/** Shows the camera's frames on a [SurfaceProvider] (a PreviewView's). */
class Preview private constructor() : UseCase() {
    /** Takes the upright frames the camera shows. */
    fun interface SurfaceProvider {
        fun onFrame(frame: Bitmap)
    }

    class Builder {
        fun build(): Preview = Preview()
    }

    @Volatile internal var surfaceProvider: SurfaceProvider? = null

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
    }
}

/** Which camera to open. */
class CameraSelector private constructor(val lensFacing: Int) {
    companion object {
        const val LENS_FACING_FRONT = 0
        const val LENS_FACING_BACK = 1

        @JvmField val DEFAULT_FRONT_CAMERA = CameraSelector(LENS_FACING_FRONT)
        @JvmField val DEFAULT_BACK_CAMERA = CameraSelector(LENS_FACING_BACK)
    }
}
