/*
 * Supplies the validation specs for a document type, which may be null, a document side and a
 * rejection count.
 */
package processing.results

import api.error.DocumentSide
import com.sdk.api.client.model.DocumentType
import app.document.fields.ValidationSpec

interface RejectionResultSource {
    fun fetchRejectionResults(
        documentType: DocumentType?,
        documentSide: DocumentSide,
        rejectionCount: Int,
    ): List<ValidationSpec>
}
