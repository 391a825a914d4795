/*
 * Chooses which detection passes run on a captured document: edges and glare on every side, with
 * face-on-document detection added only for the front.
 */
package app.document.fields

import javax.inject.Inject
import api.error.DocumentSide
import app.config2.capture.CountryCode
import com.sdk.api.client.model.DocumentType

class DetectionTypeProvider @Inject constructor() :
    FieldSource {
    /**
     * documentType and countryCode do not affect the result; a null side yields the two-pass
     * array.
     */
    override fun readFields(
        documentType: DocumentType,
        countryCode: CountryCode?,
        documentSide: DocumentSide?
    ): Array<DetectionType> {
        // Face detection is only requested for the front side of a document
        return if (documentSide == DocumentSide.FRONT) {
            arrayOf(DetectionType.EDGES_DETECTION, DetectionType.FACE_ON_DOCUMENT_DETECTION, DetectionType.GLARE_DETECTION)
        } else arrayOf(DetectionType.EDGES_DETECTION, DetectionType.GLARE_DETECTION)
    }
}
