/*
 * Builds an SdkConfiguration from a blur retry limit, remote config values and a source label.
 */
package com.dallavex.android.sdk.capture.internal.remoteconfig.mapper

import runtime.strings.StringDecoder

import api.error.SdkConfiguration

import com.dallavex.android.sdk.capture.internal.remoteconfig.RemoteConfig

object SdkConfigFactory {
    /**
     * Blur validation takes only the retry total from the argument. The document, liveness, selfie
     * and motion sections pass straight through from remote config, while image quality and
     * analytics regroup its flags. Applicant consent maps to the data-collection agreement flag.
     * The motion experiment fills the image quality motion block, which is separate from the
     * top-level motion capture settings. When no source is given, a decoded default label is used.
     */
    fun createSDKConfiguration(
        blurValidationMaxRetry: Int,
        ixsafenRemoteConfig: RemoteConfig,
        source: String = StringDecoder.decode("RRn5")
    ) = SdkConfiguration(
        blurValidation = SdkConfiguration.BlurValidation(
            validation = SdkConfiguration.BlurValidation.Validation(
                maxRetry = SdkConfiguration.BlurValidation.Validation.MaxRetry(
                    total = blurValidationMaxRetry
                )
            ),
        ),
        document = ixsafenRemoteConfig.documentCapture,
        imageQuality = SdkConfiguration.ImageQuality(
            enableImageQualityValidation = ixsafenRemoteConfig.isImageQualityServiceEnabled,
            multiImageCaptureEnabled = ixsafenRemoteConfig.isMultiImageCaptureEnabled,
            motion = SdkConfiguration.ImageQuality.Motion(
                enabled = ixsafenRemoteConfig.motionExperiment.isEnabled,
                reason = ixsafenRemoteConfig.motionExperiment.reason,
            ),
        ),
        livenessCapture = ixsafenRemoteConfig.livenessCapture,
        selfie = ixsafenRemoteConfig.selfieCapture,
        motion = ixsafenRemoteConfig.motionCapture,
        analytics = SdkConfiguration.Analytics(
            enableInHouseAnalytics = ixsafenRemoteConfig.isInhouseAnalyticsEnabled,
            enableDataCollectionAgreement = ixsafenRemoteConfig.isApplicantConsentRequired,
            loggerConfiguration = ixsafenRemoteConfig.loggerConfiguration
        ),
        source = source
    )
}
