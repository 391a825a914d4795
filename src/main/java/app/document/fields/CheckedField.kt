/*
 * Holds one field's type, text value and checksum, compared by value as a data class.
 */
package app.document.fields

data class CheckedField(val type: FieldType, val value: String, val checkSum: String)
