package app.passport.mrz

import com.app.client.sdk.capture.ui.camera.CaptureFrame

/** Looks for a document's machine-readable zone in a frame prepared for document detection. */
interface DocumentDetector {
    suspend fun detect(documentDetectionFrame: CaptureFrame): DetectionResult
}
