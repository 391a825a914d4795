package app.document.fields

/** The kinds of checked field a document read gives; no caller names one yet. */
enum class FieldType
