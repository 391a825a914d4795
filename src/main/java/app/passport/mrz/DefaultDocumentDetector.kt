/*
 * Supplies an injectable DocumentDetector whose detect never inspects the frame it receives.
 */
package app.passport.mrz

import com.app.client.sdk.capture.ui.camera.CaptureFrame as DocumentDetectionFrame
import javax.inject.Inject

class DefaultDocumentDetector @Inject constructor() : DocumentDetector {

    override suspend fun detect(documentDetectionFrame: DocumentDetectionFrame): DetectionResult {
        // Every call returns NoDocument, whatever frame arrives.
        return DetectionResult.NoDocument
    }
}
