package document.model

import api.error.DocumentSide
import com.sdk.api.client.model.DocumentType
import app.config2.capture.CountryCode

/**
 * Represents the user's document type, issuing country and document side.
 */
internal data class DocumentSelection(
    val documentType: DocumentType,
    val countryCode: CountryCode?,
    val documentSide: DocumentSide?,
)
