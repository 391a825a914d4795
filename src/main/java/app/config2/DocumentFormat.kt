package app.config2

/**
 * A document's physical format, where it matters for capture; a regular card has none (null).
 */
enum class DocumentFormat {
    FOLDED
}
