package app.document.fields

/** The detections a document capture can run on its frames. */
enum class DetectionType {
    EDGES_DETECTION,
    FACE_ON_DOCUMENT_DETECTION,
    GLARE_DETECTION,
    PDF_417_BARCODE_DETECTION
}
