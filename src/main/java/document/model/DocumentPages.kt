package document.model

/**
 * How many pages a generic document has to be captured with.
 */
enum class DocumentPages {
    SINGLE,
    FRONT_AND_BACK
}
