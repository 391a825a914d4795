// Stand-in for CameraX's ProcessCameraProvider (androidx.camera.lifecycle, not served here): only
// the members the app calls. The "camera" is the image file named by the system property `image`
// (the start command's -Dimage=..., or a test's System.setProperty): while use cases are bound it
// delivers that image as frames, about 30 a second, turned by the file's EXIF orientation as a
// sensor's frames are. With no file named there are no frames.
package androidx.camera.lifecycle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Handler
import android.os.Looper
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.io.ByteArrayInputStream
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class ProcessCameraProvider private constructor() {

    private val bound = CopyOnWriteArrayList<UseCase>()
    private val main = Handler(Looper.getMainLooper())
    private var ticker: ScheduledExecutorService? = null
    private var ticks: ScheduledFuture<*>? = null
    @Volatile private var current: Source? = null

    /** The frame as the sensor gives it, and the turn (EXIF orientation) that makes it upright. */
    private class Source(val frame: Bitmap, val rotationDegrees: Int)

    private fun openSource(): Source? {
        val path = System.getProperty("image") ?: return null
        val bytes = File(path).readBytes()
        val frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
        val degrees = when (ExifInterface(ByteArrayInputStream(bytes))
            .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
        return Source(frame, degrees)
    }

    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase) {
        bound.addAll(useCases)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = unbind(*useCases)
        })
        val source = openSource() ?: return
        val upright = Bitmap.createBitmap(source.frame, 0, 0, source.frame.width, source.frame.height,
            Matrix().apply { postRotate(source.rotationDegrees.toFloat()) }, true)
        useCases.filterIsInstance<Preview>().forEach { preview ->
            main.post { preview.surfaceProvider?.onFrame(upright) }
        }
        // The newest bind's image is the one the camera sees.
        current = source
        if (ticks == null) {
            val executor = ticker ?: Executors.newSingleThreadScheduledExecutor().also { ticker = it }
            ticks = executor.scheduleAtFixedRate({
                val frame = current ?: return@scheduleAtFixedRate
                bound.filterIsInstance<ImageAnalysis>().forEach { it.offer(frame.frame, frame.rotationDegrees) }
            }, 0, 33, TimeUnit.MILLISECONDS)
        }
    }

    fun unbind(vararg useCases: UseCase) {
        bound.removeAll(useCases.toSet())
        if (bound.isEmpty()) stopFrames()
    }

    fun unbindAll() {
        bound.clear()
        stopFrames()
    }

    private fun stopFrames() {
        ticks?.cancel(false)
        ticks = null
    }

    companion object {
        private val instance = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
            Futures.immediateFuture(instance)
    }
}
