/*
 * Picker event that carries a chosen DocumentType and is compared by value as a data class.
 */
package app.ui.country

import com.sdk.api.client.model.DocumentType

data class TypeSelected(val type: DocumentType) : PickerEvent()
