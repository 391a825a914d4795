package app.ui.country

/**
 * Data class, so two events with the same type are equal.
 */
data class TypeSelected(val type: SelectionType) : PickerEvent()
