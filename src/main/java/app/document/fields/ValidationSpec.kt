/*
 * Pairs a validation type and level and exposes their string ids; only the type object is kept,
 * for internal use.
 */
package app.document.fields

import api.client.ValidationLevel
import api.client.ValidationType

class ValidationSpec(internal val validationType: ValidationType, validationLevel: ValidationLevel) {
    val type: String
    val level: String



    /**
     * Ids are read once, at construction.
     */
    init {
        type = validationType.id
        level = validationLevel.id
    }

    companion object {
        internal fun fromInternalIxsafenTypes(validationType: ValidationType, validationLevel: ValidationLevel): ValidationSpec {
            return ValidationSpec(validationType, validationLevel)
        }
    }
}
