package api.error

/** The side of a document that an image shows. */
enum class DocumentSide {
    FRONT,
    BACK,
}
