/*
 * Declares the detector contract: a frame in, a Single of DetectionResult out, with realtime
 * analysis unless callers pass false.
 */
package capture.detection

import io.reactivex.rxjava3.core.Single

import app.passport.mrz.DetectionResult
import com.app.client.sdk.capture.ui.camera.CaptureFrame as DocumentFrame

internal interface DocumentDetector {

    fun detect(
        documentFrame: DocumentFrame,
        isRealtimeAnalysis: Boolean = true
    ): Single<DetectionResult>
}
