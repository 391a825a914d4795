package api.error

import kotlinx.serialization.Serializable

/**
 * The SDK configuration the server answers (`ApiService.getSdkConfiguration`) and
 * `SdkConfigFactory` builds from the remote config: each section keeps its defaults when absent.
 */
@Serializable
data class SdkConfiguration(
    val blurValidation: BlurValidation = BlurValidation(),
    val document: DocumentCapture = DocumentCapture(),
    val imageQuality: ImageQuality = ImageQuality(),
    val livenessCapture: LivenessCapture = LivenessCapture(),
    val selfie: SelfieCapture = SelfieCapture(),
    val motion: MotionCapture = MotionCapture(),
    val analytics: Analytics = Analytics(),
    val source: String? = null,
) {
    @Serializable
    data class BlurValidation(val validation: Validation = Validation()) {
        @Serializable
        data class Validation(val maxRetry: MaxRetry = MaxRetry()) {
            @Serializable
            data class MaxRetry(val total: Int = 0)
        }
    }

    /** Document capture: the JPEG quality a cropped side is saved with, the server-check retries, NFC. */
    @Serializable
    data class DocumentCapture(
        val imageCompressionQuality: Int = 100,
        val maxTotalRetries: Int = 2,
        val nfc: Nfc = Nfc(),
    ) {
        @Serializable
        data class Nfc(val nfcScanTagTimeoutMs: Int = 0)
    }

    @Serializable
    data class ImageQuality(
        val enableImageQualityValidation: Boolean = false,
        val multiImageCaptureEnabled: Boolean = false,
        val motion: Motion = Motion(),
    ) {
        @Serializable
        data class Motion(val enabled: Boolean = false, val reason: String? = null)
    }

    @Serializable
    class LivenessCapture

    @Serializable
    class SelfieCapture

    @Serializable
    class MotionCapture

    @Serializable
    data class Analytics(
        val enableInHouseAnalytics: Boolean = false,
        val enableDataCollectionAgreement: Boolean = false,
        val loggerConfiguration: LoggerConfig = LoggerConfig(),
    )

    /** Whether the remote logger runs, and the labels its records carry. */
    @Serializable
    data class LoggerConfig(val isEnabled: Boolean = false, val labels: List<String> = emptyList())
}
