package capture.detection

import io.reactivex.rxjava3.core.Single

import app.passport.mrz.DetectionResult
import app.sdk.android.capture.core.ui.camera.DocumentFrame

internal interface DocumentDetector {

    /**
     * Omitting isRealtimeAnalysis passes true to the implementation.
     */
    fun detect(
        documentFrame: DocumentFrame,
        isRealtimeAnalysis: Boolean = true
    ): Single<DetectionResult>
}
