package ui.document

import androidx.lifecycle.ViewModel
import app.config2.R
import app.config2.capture.CountryCode
import com.sdk.api.client.model.DocumentType
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.zNB3l5.ttdr72.zDpHC3.uAc0G0.documentapi.SupportedDocumentsHolder
import javax.inject.Inject

/**
 * Gives the selection screen the documents the server supports for a country, each as the list
 * shows it. Types the list has no button for are left out.
 */
internal class DocumentSelectionViewModel @Inject constructor(
    private val supportedDocumentsHolder: SupportedDocumentsHolder,
) : ViewModel(), DocumentItemMapper {

    fun getFullListOfDocumentsToDisplay(countryCode: CountryCode): List<DocumentUiItem> =
        supportedDocumentsHolder.documentsByCountry[countryCode.name].orEmpty()
            .filter { it in SELECTABLE }
            .map { map(DocumentItem(it)) }

    override fun map(documentItem: DocumentItem): DocumentUiItem {
        val type = documentItem.documentType
        val (icon, text) = when (type) {
            DocumentType.PASSPORT -> R.drawable.ixsafen_restricted_doc_ic_passport to R.string.ixsafen_doc_select_button_passport
            DocumentType.DRIVING_LICENCE -> R.drawable.ixsafen_restricted_doc_ic_driving_licence to R.string.ixsafen_doc_select_button_license
            DocumentType.NATIONAL_IDENTITY_CARD -> R.drawable.ixsafen_restricted_doc_ic_national_identity_card to R.string.ixsafen_doc_select_button_id
            DocumentType.RESIDENCE_PERMIT -> R.drawable.ixsafen_restricted_doc_ic_residence_permit to R.string.ixsafen_doc_select_button_permit
            DocumentType.VISA -> R.drawable.ixsafen_restricted_doc_ic_generic_document to R.string.ixsafen_doc_select_button_visa
            else -> R.drawable.ixsafen_restricted_doc_ic_generic_document to R.string.ixsafen_doc_select_button_permit_work
        }
        return DocumentUiItem(type, icon, text, text)
    }

    private companion object {
        val SELECTABLE = setOf(
            DocumentType.PASSPORT, DocumentType.DRIVING_LICENCE, DocumentType.NATIONAL_IDENTITY_CARD,
            DocumentType.RESIDENCE_PERMIT, DocumentType.VISA, DocumentType.WORK_PERMIT,
        )
    }
}
