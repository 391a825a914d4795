package app.preview

import android.widget.FrameLayout
import app.common.SchedulerProvider
import app.ui.preview.PreviewBitmapReader
import camera.analysis.FrameSource
import document.model.BoundingBox
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.time.Duration

/**
 * Samples the preview's shown frame every period (read on the main thread) and hands each on as a
 * [PreviewImage], with the preview's bounds as its frame. A preview that shows nothing yet is
 * skipped.
 */
class PreviewBitmapProcessor(
    private val previewBitmapHelper: PreviewBitmapReader,
    private val schedulersProvider: SchedulerProvider
) : FrameSource<PreviewImage> {

    private val frames = PublishSubject.create<PreviewImage>()
    private var sampling: Disposable? = null

    override fun onPreviewAvailable(previewView: FrameLayout, frameSamplingPeriod: Duration) {
        sampling?.dispose()
        val period = frameSamplingPeriod.inWholeMilliseconds
        sampling = Observable.interval(period, period, TimeUnit.MILLISECONDS, schedulersProvider.timer)
            .observeOn(schedulersProvider.ui)
            .subscribe {
                previewBitmapHelper.getBitmap(previewView)?.let { bitmap ->
                    val frame = BoundingBox(0f, 0f, previewView.width.toFloat(), previewView.height.toFloat())
                    frames.onNext(PreviewImage(bitmap, frame))
                }
            }
    }

    override fun observeFrame(): Observable<out PreviewImage> = frames

    override fun close() {
        sampling?.dispose()
        sampling = null
    }
}
