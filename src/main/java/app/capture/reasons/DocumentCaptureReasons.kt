/*
 * Builds the validation checks to request for a captured document image, as a
 * RejectionResultSource with a fixed retry limit. GENERIC documents get no checks. For any other
 * type, a glare warning is added when the native detector is unavailable, and a document error
 * check is added for the front side.
 */
package app.capture.reasons

import api.client.ValidationLevel
import api.client.ValidationType
import api.error.DocumentSide
import com.sdk.api.client.model.DocumentType
import app.sdk.capture.document.validation.detector.NativeDetector
import app.document.fields.ValidationSpec
import processing.results.RejectionResultSource
import javax.inject.Inject

open class DocumentCaptureReasons @Inject constructor(
    private val nativeDetector: NativeDetector
) : RejectionResultSource {

    private companion object {
        @Deprecated("Use RemoteConfig.maxTotalRetries")
        const val MAX_NUMBER_OF_SERVER_VALIDATION_ATTEMPTS = 2
    }

    override fun fetchRejectionResults(
        documentType: DocumentType?,
        documentSide: DocumentSide,
        rejectionCount: Int
    ): List<ValidationSpec> =
        when (documentType) {
            DocumentType.GENERIC -> emptyList()
            else -> collectRejectionReasons(rejectionCount, documentSide)
        }

    private fun collectRejectionReasons(
        rejectionCount: Int,
        documentSide: DocumentSide
    ): List<ValidationSpec> =
        mutableListOf<ValidationSpec>().apply {
            if (!nativeDetector.isAvailable()) add(ValidationSpec(ValidationType.GLARE, ValidationLevel.WARNING))

            // With the limit of 2, rejection counts 0 and 1 on the front side add the DOCUMENT
            // error. From count 2 on, or on any other side, that check is left out.
            if (rejectionCount < MAX_NUMBER_OF_SERVER_VALIDATION_ATTEMPTS && documentSide == DocumentSide.FRONT) {
                add(ValidationSpec(ValidationType.DOCUMENT, ValidationLevel.ERROR))
            }
        }
}
