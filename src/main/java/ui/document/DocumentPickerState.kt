/*
 * Set of picker outcomes: a chosen country, a chosen document with its country, or back and close
 * signals that carry no data.
 */
package ui.document

import com.sdk.api.client.model.DocumentType
import app.config2.capture.CountryCode
import document.model.DocumentPages

internal interface DocumentPickerState {
    data class CountrySelected(val countryCode: CountryCode) : DocumentPickerState

    /**
     * Both generic title and generic pages may be null.
     */
    data class DocumentSelected(
        val countryCode: CountryCode,
        val documentType: DocumentType,
        val genericDocTitle: String?,
        val genericDocPages: DocumentPages?,
    ) : DocumentPickerState

    object BackState : DocumentPickerState

    object CloseState : DocumentPickerState
}
