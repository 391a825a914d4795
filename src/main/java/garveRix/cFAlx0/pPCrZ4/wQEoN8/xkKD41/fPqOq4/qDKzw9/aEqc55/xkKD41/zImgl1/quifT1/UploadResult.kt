package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.fPqOq4.qDKzw9.aEqc55.xkKD41.zImgl1.quifT1

import app.config2.shared.mapper.Document

/**
 * The outcome of one video upload as the repository reports it: VideoUploader retries a failed one.
 */
sealed class UploadResult {
    /** The server holds the video as [uploadArtifact]. */
    data class Success(val uploadArtifact: Document) : UploadResult()
    object Failed : UploadResult()
}
