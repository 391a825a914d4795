/*
 * Text validation contract with a shared instance that accepts any input.
 */
package app.document.fields

import runtime.strings.StringDecoder

interface TextValidator {
    fun validate(text: String): ValidationResult
    companion object {
        val none: TextValidator = object : TextValidator {
            override fun validate(text: String): ValidationResult {
                // Always valid; the message comes from decoding a fixed key.
                return ValidationResult(true, StringDecoder.decode("RR758"))
            }
        }
    }
}
