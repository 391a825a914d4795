/*
 * Supplies a DocumentDetector that ignores both arguments; because the class is open, subclasses
 * may override detect.
 */
package capture.detection

import io.reactivex.rxjava3.core.Single

import runtime.strings.StringDecoder

import javax.inject.Inject
import app.passport.mrz.DetectionResult
import com.app.client.sdk.capture.ui.camera.CaptureFrame as DocumentFrame

// Reports a fixed detection result without analysing the frame.
internal open class DefaultDocumentDetector @Inject constructor() : DocumentDetector {

    override fun detect(
        documentFrame: DocumentFrame,
        isRealtimeAnalysis: Boolean
    ): Single<DetectionResult> {
        // Single.just emits right away on subscribe, passing the decoded string and true to
        // DetectionResult unchanged on every call.
        return Single.just(
            DetectionResult(
                StringDecoder.decode("R5If"),
                true
            )
        )
    }
}
