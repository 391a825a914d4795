/*
 * Callbacks from document capture; only error reporting must be implemented, and the other two
 * default to doing nothing.
 */
package app.capture

import api.error.Attachment
import capture.document.model.DocumentKey

interface DocumentCaptureListener {

    fun onDocumentVideoReady(documentVideoId: String) {}
    fun onPhotoUploaded(photoUpload: Attachment) {}
    fun onErrorReported(errorType: DocumentKey)
}
