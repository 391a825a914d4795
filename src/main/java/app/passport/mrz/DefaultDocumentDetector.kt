package app.passport.mrz

import app.ui.capture.DocumentDetectionFrame
import javax.inject.Inject

/**
 * Ignores the frame and reports NoDocument for every input.
 */
class DefaultDocumentDetector @Inject constructor() : DocumentDetector {

    override suspend fun detect(documentDetectionFrame: DocumentDetectionFrame): DetectionResult {
        return DetectionResult.NoDocument
    }
}
