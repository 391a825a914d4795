/*
 * Serializable report with four optional detection results, each holding a validity flag and an
 * optional retry count. ExtractedResult adds extracted info and passes only isValid to its base,
 * so its base retryCount stays null.
 */
package api.error

import kotlinx.serialization.Serializable

@Serializable
data class ScanQualityReport(
    val glareDetection: DetectionResult?,
    val blurDetection: DetectionResult?,
    val barcodeDetection: DetectionResult?,
    val mrzExtraction: DetectionResult?
) {
    @Serializable
    open class DetectionResult(
        private val isValid: Boolean,
        private val retryCount: Int? = null
    ) {
        /**
         * Only isValid and retryCount are compared, so a subclass instance with equal values
         * counts as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DetectionResult) return false
            if (isValid != other.isValid) return false
            if (retryCount != other.retryCount) return false
            return true
        }

        override fun hashCode(): Int {
            var result = isValid.hashCode()
            // A null retryCount hashes like 0, so (true, null) and (true, 0) share a hash yet stay
            // unequal.
            result = 31 * result + (retryCount ?: 0)
            return result
        }
    }

    @Serializable
    data class ExtractedResult(
        val extractedInfo: ExtractedInfo?,
        val isValid: Boolean
    ) : api.error.ScanQualityReport.DetectionResult(isValid)
}
