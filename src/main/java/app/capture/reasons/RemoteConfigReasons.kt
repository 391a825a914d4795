/*
 * Builds the validation checks to request for a captured document image, as a
 * RejectionResultSource, with the retry limit read from remote config. GENERIC documents get no
 * checks. Otherwise a glare warning is added when the native detector is unavailable. Cutoff and
 * blur checks follow on either side, and a document check is added on the front side only.
 */
package app.capture.reasons

import api.client.ValidationLevel
import api.client.ValidationType
import api.error.DocumentSide
import com.sdk.api.client.model.DocumentType
import app.sdk.capture.document.validation.detector.NativeDetector
import app.document.fields.ValidationSpec
import com.dallavex.android.sdk.capture.internal.remoteconfig.RemoteConfig
import processing.results.RejectionResultSource
import javax.inject.Inject

class RemoteConfigReasons @Inject constructor(
    private val nativeDetector: NativeDetector,
    private val ixsafenRemoteConfig: RemoteConfig
) : RejectionResultSource {

    override fun fetchRejectionResults(
        documentType: DocumentType?,
        documentSide: DocumentSide,
        rejectionCount: Int
    ): List<ValidationSpec> {
        return when (documentType) {
            DocumentType.GENERIC -> emptyList()
            else -> collectRejectionReasonsWithRemoteConfig(documentSide, rejectionCount)
        }
    }

    private fun collectRejectionReasonsWithRemoteConfig(
        documentSide: DocumentSide,
        rejectionCount: Int
    ): List<ValidationSpec> =
        mutableListOf<ValidationSpec>().apply {
            if (!nativeDetector.isAvailable()) add(ValidationSpec(ValidationType.GLARE, ValidationLevel.WARNING))

            // While rejectionCount is below maxTotalRetries, these checks are errors. Once the
            // count reaches the limit, the same checks drop to warnings. For example, a limit of 3
            // gives errors for counts 0 to 2 and warnings from count 3 on.
            if (rejectionCount < ixsafenRemoteConfig.documentCapture.maxTotalRetries) {
                add(ValidationSpec(ValidationType.CUTOFF, ValidationLevel.ERROR))
                add(ValidationSpec(ValidationType.BLUR, ValidationLevel.ERROR))

                if (documentSide == DocumentSide.FRONT) {
                    add(ValidationSpec(ValidationType.DOCUMENT, ValidationLevel.ERROR))
                }
            } else {
                add(ValidationSpec(ValidationType.CUTOFF, ValidationLevel.WARNING))
                add(ValidationSpec(ValidationType.BLUR, ValidationLevel.WARNING))

                if (documentSide == DocumentSide.FRONT) {
                    add(ValidationSpec(ValidationType.DOCUMENT, ValidationLevel.WARNING))
                }
            }
        }

}
