/*
 * Checks that a field map contains every required field type; extra keys are ignored, and an empty
 * list gives true.
 */
package app.config2.capture

import app.document.fields.CheckedField
import app.document.fields.FieldType

infix fun HashMap<FieldType, CheckedField>.hasAllKeys(requiredFields: List<FieldType>) = keys.containsAll(requiredFields)
