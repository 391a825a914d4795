/*
 * Turns capture-screen happenings (document, face and video capture, warnings, errors, uploads, ML
 * model readiness and frame statistics) into analytics events and hands each one to the injected
 * Analytics instance through track. Each method builds one event from its arguments, or none for
 * some capture types. No state is kept between calls besides the two injected collaborators. The
 * NfcInteractor is queried live when a document photo is taken, so NFC availability reflects the
 * device at that moment. Warning maps are given new analytics key strings before tracking, and
 * several keys fold into shared names.
 */
package app.analytics

import com.verification.core.document.common.step.CaptureStepDataBundle
import com.dallavex.mobile.sdk.capture.impl.analytics.core.Analytics
import analytics.event.DocumentWarning
import app.nfc.NfcInteractor
import app.nfc.NfcNonCapabilityReason
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.aethP7.model.MlModel
import capture.flow.ui.CaptureType
import app.ui.liveness.ChallengeType
import capture.document.model.DocumentKey
import api.error.DocumentSide
import javax.inject.Inject
import runtime.strings.StringDecoder

/**
 * Every method is open and the class holds no mutable fields, so calls need no particular order
 * and each call emits at most one event.
 */
internal open class CaptureAnalyticsTracker @Inject constructor(
    private val ixsafenAnalytics: Analytics,
    private val nfcInteractor: NfcInteractor
) {

    /**
     * Emits one DocumentScreenShown event per call; repeated calls for the same screen are not
     * deduplicated here.
     */
    open fun trackDocumentScreenShown(
        isPortrait: Boolean,
        documentData: CaptureStepDataBundle,
        isAutoCaptureEnabled: Boolean
    ) {
        ixsafenAnalytics.track(
            DocumentAnalyticsEvents.DocumentScreenShown(
                step = documentData,
                isPortrait = isPortrait,
                isAutoCaptureOn = isAutoCaptureEnabled
            )
        )
    }

    open fun trackDocumentPhotoTaken(
        documentData: CaptureStepDataBundle,
        takenPhotoCount: Int,
        maxRetryCount: Int,
        isAutoCaptureEnabled: Boolean,
        isAutoCaptured: Boolean,
        hasMrzLines: Boolean,
        isNfcFeatureEnabled: Boolean
    ) {
        // Only DOCUMENT captures report the photo counts, MRZ and NFC details; FACE and VIDEO emit
        // argument-free upload-start events, and the other parameters are ignored for them.
        when (documentData.captureType) {
            CaptureType.DOCUMENT -> {
                // isNfcSupported is queried here and again inside getNfcUnavailableReason, so
                // unless the device answer changes between the two calls, isNfcAvailable false
                // always comes with DEVICE_WITHOUT_NFC_HARDWARE.
                ixsafenAnalytics.track(
                    DocumentAnalyticsEvents.DocumentCaptureFinished(
                        documentData = documentData,
                        photoCount = takenPhotoCount,
                        maxRetryCount = maxRetryCount,
                        isAutoCaptureOn = isAutoCaptureEnabled,
                        isAutoCaptured = isAutoCaptured,
                        hasMrzLines = hasMrzLines,
                        isNfcAvailable = nfcInteractor.isNfcSupported(),
                        isNfcFeatureEnabled = isNfcFeatureEnabled,
                        nfcUnavailabilityReason = nfcInteractor.getNfcUnavailableReason()
                    )
                )
            }

            CaptureType.FACE -> ixsafenAnalytics.track(CaptureEvents.FaceUploadStarted)
            CaptureType.VIDEO -> ixsafenAnalytics.track(CaptureEvents.UploadStarted)
        }
    }

    internal open fun trackBackButtonClicked(
        captureType: CaptureType,
        errorType: DocumentKey?,
        takenPhotoCount: Int,
        rejectionCount: Int
    ) {
        // DOCUMENT back presses emit nothing, and the VIDEO event ignores the error type and
        // counts passed in.
        when (captureType) {
            CaptureType.FACE -> ixsafenAnalytics.track(
                CaptureEvents.FaceCaptureBackButtonClicked(
                    errorType,
                    takenPhotoCount,
                    rejectionCount
                )
            )

            CaptureType.VIDEO -> ixsafenAnalytics.track(CaptureEvents.FaceVideoCaptureBackButtonClicked())
            else -> Unit
        }
    }

    internal open fun trackCaptureButtonClicked(
        captureType: CaptureType,
        errorType: DocumentKey?,
        takenPhotoCount: Int,
        rejectionCount: Int
    ) {
        // Only FACE has a capture-button event; DOCUMENT and VIDEO clicks produce no event.
        when (captureType) {
            CaptureType.FACE -> ixsafenAnalytics.track(
                CaptureEvents.FaceCaptureButtonClicked(
                    errorType,
                    takenPhotoCount,
                    rejectionCount
                )
            )

            else -> Unit
        }
    }

    /**
     * documentSide may be null and is forwarded unchanged.
     */
    internal open fun trackDocumentCaptureError(documentSide: DocumentSide?) {
        ixsafenAnalytics.track(DocumentAnalyticsEvents.DocumentErrorShown(documentSide))
    }

    /**
     * Pairs by event family with trackDocumentUploadCompleted, which sends DocumentActionFinished
     * with no step data.
     */
    internal open fun trackDocumentCaptureFlowCompleted(documentData: CaptureStepDataBundle) {
        ixsafenAnalytics.track(DocumentAnalyticsEvents.DocumentActionStarted(documentData))
    }

    internal open fun trackDocumentConfirmationError(
        errorType: DocumentKey,
        documentSide: DocumentSide?
    ) {
        ixsafenAnalytics.track(DocumentAnalyticsEvents.ErrorScreenShown(errorType, documentSide))
    }

    internal open fun trackDocumentConfirmationWarning(
        documentData: CaptureStepDataBundle,
        takenPhotoCount: Int,
        maxRetryCount: Int,
        warnings: Map<DocumentKey, DocumentWarning.Severity>,
        warningShown: DocumentKey?
    ) {
        // Gives each warning its analytics name and keeps its severity. Front/back validation and
        // unprocessable-photo keys share one name, the four keys in isGenericWarning share
        // another, and all other keys use their own key string. Because mapKeys keeps the last
        // value when keys collide, EmptyWarningKey with severity A followed by
        // InvalidDocumentWarningKey with severity B yields one generic entry with severity B.
        val warningsList = warnings
            .mapKeys { (documentKey, _) ->
                when {
                    // These type checks match any instance of the two subtypes, whatever data it
                    // carries. They run before isGenericWarning, so a key matching both checks
                    // takes this name.
                    documentKey is DocumentKey.StandardBackFrontValidation ||
                        documentKey is DocumentKey.UnprocessablePhotoFrontBack -> StringDecoder.decode("RRMvu")
                    isGenericWarning(documentKey) -> StringDecoder.decode("RRMvh")
                    else -> documentKey.key
                }
            }

        // warningShown is optional, and its key string or null is sent. The last argument is
        // always true for every call from this method.
        ixsafenAnalytics.track(
            DocumentAnalyticsEvents.WarningScreenShown(
                documentData,
                takenPhotoCount,
                maxRetryCount,
                warningsList,
                warningShown?.key,
                true
            )
        )
    }

    open fun trackDocumentUploadCompleted() {
        ixsafenAnalytics.track(DocumentAnalyticsEvents.DocumentActionFinished())
    }

    /**
     * Durations and counts are forwarded unmodified. No ratio or unit conversion is computed here,
     * so callers must supply values in the units FrameProcessingStats expects.
     */
    internal open fun trackDocumentValidMRZExtracted(
        extractionDuration: Long,
        frameProcessDuration: Long,
        emittedFramesCount: Int,
        processedFramesCount: Int
    ) {
        ixsafenAnalytics.track(
            DocumentAnalyticsEvents.FrameProcessingStats(
                extractionDuration,
                frameProcessDuration,
                emittedFramesCount,
                processedFramesCount
            )
        )
    }

    /**
     * Takes the same arguments as trackFaceSelfieUploadCompleted but sends a distinct event type;
     * errorType may be null.
     */
    internal open fun trackFaceSelfieConfirmationUploadStatus(
        duration: Long,
        errorType: DocumentKey?,
        takenPhotoCount: Int,
        rejectionCount: Int
    ) {
        ixsafenAnalytics.track(
            CaptureEvents.FaceSelfieConfirmationUploadStatus(
                duration,
                errorType,
                takenPhotoCount,
                rejectionCount
            )
        )
    }

    internal open fun trackFaceSelfieUploadCompleted(
        duration: Long,
        errorType: DocumentKey?,
        takenPhotoCount: Int,
        rejectionCount: Int
    ) {
        ixsafenAnalytics.track(
            CaptureEvents.FaceSelfieUploadCompleted(
                duration,
                errorType,
                takenPhotoCount,
                rejectionCount
            )
        )
    }

    /**
     * The model and its preparation duration are forwarded as given.
     */
    internal open fun trackIxsafenMlModelReady(model: MlModel, preparationDuration: Long) {
        ixsafenAnalytics.track(
            DocumentAnalyticsEvents.ModelPreparation(model, preparationDuration)
        )
    }

    internal open fun trackVideoAutoRecordingStarted() {
        ixsafenAnalytics.track(CaptureEvents.VideoAutoRecordingStarted())
    }

    /**
     * First and second challenges are separate event types, so the caller decides which one
     * applies; nothing here tracks challenge order.
     */
    internal open fun trackVideoCaptureFirstChallenge(challengeType: ChallengeType) {
        ixsafenAnalytics.track(CaptureEvents.VideoCaptureFirstChallenge(challengeType))
    }

    internal open fun trackVideoCaptureSecondChallenge(challengeType: ChallengeType) {
        ixsafenAnalytics.track(CaptureEvents.VideoCaptureSecondChallenge(challengeType))
    }

    internal open fun trackVideoCaptureTimeout() {
        ixsafenAnalytics.track(CaptureEvents.VideoCaptureTimeout())
    }

    internal open fun trackVideoFinishButtonClicked(duration: Long) {
        ixsafenAnalytics.track(CaptureEvents.VideoFinishButtonClicked(duration))
    }

    internal open fun trackVideoManualRecordingStarted() {
        ixsafenAnalytics.track(CaptureEvents.VideoManualRecordingStarted())
    }

    internal open fun trackVideoNextButtonClicked(duration: Long) {
        ixsafenAnalytics.track(CaptureEvents.VideoNextButtonClicked(duration))
    }

    internal open fun trackVideoTimeoutRetryButtonClicked() {
        ixsafenAnalytics.track(CaptureEvents.VideoTimeoutRetryButtonClicked())
    }

    open fun trackDocumentDetectionWarnings(
        documentData: CaptureStepDataBundle,
        takenPhotoCount: Int,
        maxRetryCount: Int,
        isAutoCaptured: Boolean,
        warnings: Map<DocumentKey, DocumentWarning.Severity>
    ) {
        // Only FrontBackWarning subtypes get a new name here, unlike the confirmation path, which
        // folds several keys; generic warnings keep their own key. Renamed keys that collide keep
        // the last severity seen.
        val warningsList = warnings
            .mapKeys { (documentKey, _) ->
                when (documentKey) {
                    is DocumentKey.FrontBackWarning -> StringDecoder.decode("RRMva")
                    else -> documentKey.key
                }
            }

        // The last two arguments are a constant false and the caller's isAutoCaptured flag.
        ixsafenAnalytics.track(
            DocumentAnalyticsEvents.DocumentWarningsShown(
                documentData,
                takenPhotoCount,
                maxRetryCount,
                warningsList,
                false,
                isAutoCaptured
            )
        )
    }

    // Warning keys that are reported under one shared analytics key
    private fun isGenericWarning(key: DocumentKey): Boolean = setOf(
        DocumentKey.InvalidDocumentWarningKey,
        DocumentKey.DocumentNotRecognizedWarningKey,
        DocumentKey.EmptyWarningKey,
        DocumentKey.UnableToSplitWarningKey
    ).contains(key)

    // Why NFC can't be used on this device, or null when it can
    private fun NfcInteractor.getNfcUnavailableReason(): NfcNonCapabilityReason? = when {
        // Hardware is checked before the settings switch, so a device without NFC hardware reports
        // that reason, and isNfcEnabled is not called in that case.
        !isNfcSupported() -> NfcNonCapabilityReason.DEVICE_WITHOUT_NFC_HARDWARE
        !isNfcEnabled() -> NfcNonCapabilityReason.DEVICE_NFC_SETTINGS_DISABLED
        else -> null
    }
}
