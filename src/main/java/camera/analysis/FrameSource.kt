package camera.analysis

import android.widget.FrameLayout

import io.reactivex.rxjava3.core.Observable

import kotlin.time.Duration

/**
 * FrameSource provides a stream (via [observeFrame]) of [T] objects.
 *
 * Use [onPreviewAvailable] to start sampling frames from a preview.
 */
interface FrameSource<T : Any> {

    /**
     * Starts sampling frames from [previewView] every [frameSamplingPeriod].
     */
    fun onPreviewAvailable(previewView: FrameLayout, frameSamplingPeriod: Duration)

    /**
     * Returns an observable that emits objects of type [T].
     */
    fun observeFrame(): Observable<out T>

    /**
     * Called when the FrameSource is no longer used.
     */
    fun close()
}
