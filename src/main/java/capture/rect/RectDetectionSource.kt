/*
 * Contract for turning overlay metrics and frame streams into a stream of rect detection results,
 * with close as a separate teardown call.
 */
package capture.rect

import io.reactivex.rxjava3.core.Observable

import com.app.client.sdk.capture.ui.camera.CaptureFrame as DocumentFrame
import app.capture.OverlayMetrics

interface RectDetectionSource {

    fun observeRectDetection(
        overlayMetricsObservable: Observable<OverlayMetrics>,
        documentFrameObservable: Observable<DocumentFrame>,
        shouldUseFaceDetection: Boolean = false
    ): Observable<DetectedRectResult>

    fun close()
}
