package app.document.fields

/**
 * A validator's verdict on what it was given, with its message. The text validators read it as
 * success, the result retainer as isValid.
 */
data class ValidationResult(val success: Boolean, val message: String? = null) {
    val isValid: Boolean get() = success
}
