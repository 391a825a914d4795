/*
 * Supplies a rect detection source that never reports a result and holds nothing to release.
 */
package capture.rect

import javax.inject.Inject
import com.app.client.sdk.capture.ui.camera.CaptureFrame as DocumentFrame
import app.capture.OverlayMetrics
import io.reactivex.rxjava3.core.Observable

class EmptyRectDetector @Inject constructor() : RectDetectionSource {

    /**
     * Completes at once without emitting, ignoring both input streams and the face-detection flag.
     */
    override fun observeRectDetection(
        overlayMetricsObservable: Observable<OverlayMetrics>,
        documentFrameObservable: Observable<DocumentFrame>,
        shouldUseFaceDetection: Boolean
    ): Observable<DetectedRectResult> = Observable.empty()

    override fun close() = Unit

}
