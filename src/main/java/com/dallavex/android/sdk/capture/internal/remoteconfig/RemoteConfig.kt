package com.dallavex.android.sdk.capture.internal.remoteconfig

import api.error.SdkConfiguration

/**
 * The capture settings the server's SDK configuration can change; the defaults apply when none
 * was fetched.
 */
class RemoteConfig(
    private val documentCropDisabled: Boolean = false,
    /** Document capture settings: the JPEG quality a cropped side is saved with, retries, NFC. */
    val documentCapture: SdkConfiguration.DocumentCapture = SdkConfiguration.DocumentCapture(),
    /** Whether the workflow's toolbar offers to leave the flow. */
    val isStudioUserFlowExitEnabled: Boolean = false,
    val isImageQualityServiceEnabled: Boolean = false,
    val isMultiImageCaptureEnabled: Boolean = false,
    val motionExperiment: MotionExperiment = MotionExperiment(),
    val livenessCapture: SdkConfiguration.LivenessCapture = SdkConfiguration.LivenessCapture(),
    val selfieCapture: SdkConfiguration.SelfieCapture = SdkConfiguration.SelfieCapture(),
    val motionCapture: SdkConfiguration.MotionCapture = SdkConfiguration.MotionCapture(),
    val isInhouseAnalyticsEnabled: Boolean = false,
    val isApplicantConsentRequired: Boolean = false,
    val loggerConfiguration: SdkConfiguration.LoggerConfig = SdkConfiguration.LoggerConfig(),
    val isDocumentSupportRulesEnabled: Boolean = false,
    private val refactoredCaptureEnabled: Boolean = false,
) {
    /** The motion experiment: whether it is on, and why (its reason goes to the image-quality settings). */
    data class MotionExperiment(val isEnabled: Boolean = false, val reason: String? = null)

    fun isDocumentCropDisabled(): Boolean = documentCropDisabled

    fun isRefactoredCaptureEnabled(): Boolean = refactoredCaptureEnabled
}
