/*
 * Declares one lookup mapping a document type, with optional country and side, to an array of
 * detection types.
 */
package app.document.fields

import api.error.DocumentSide
import com.sdk.api.client.model.DocumentType
import app.config2.capture.CountryCode

interface FieldSource {
    fun readFields(
        documentType: DocumentType, countryCode: CountryCode?, documentSide: DocumentSide?,
    ): Array<DetectionType>
}
