package app.sdk.document.workflow.ui.state

/** One upload (or other output, such as a biometric token) a task's completion reports to the server: its id and what it holds. */
data class MediaUpload(val id: String?, val type: MediaUploadType) {
    enum class MediaUploadType {
        DOCUMENT_PHOTO,
        DOCUMENT_VIDEO,
        FACE_PHOTO,
        FACE_VIDEO,
        MOTION_VIDEO,
        POA_DOCUMENT,
        BIOMETRIC_TOKEN,
    }
}
