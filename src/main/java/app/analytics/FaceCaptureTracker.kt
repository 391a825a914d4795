package app.analytics

import javax.inject.Inject
import capture.document.model.DocumentKey
import capture.flow.ui.CaptureType
import com.dallavex.mobile.sdk.capture.impl.analytics.core.Analytics
import analytics.event.CaptureStatus

/**
 * Turns face and video capture steps into CaptureEvents and sends each through the injected
 * Analytics. Where a method branches on capture type, only FACE and VIDEO are recorded.
 */
internal open class FaceCaptureTracker @Inject constructor(
    internal open val ixsafenAnalytics: Analytics
) {

    /**
     * Sends the confirmation event for a capture. Video confirmations carry only orientation, so
     * errorType and both counts are dropped for VIDEO.
     */
    private fun trackConfirmedCapture(
        captureType: CaptureType,
        isPortrait: Boolean,
        errorType: DocumentKey?,
        takenPhotoCount: Int,
        rejectionCount: Int
    ) {
        // Only FACE and VIDEO map to an event. Any other type returns before track is called, so
        // nothing is recorded.
        val event = when (captureType) {
            CaptureType.FACE ->
                CaptureEvents.FaceConfirmation(
                    isPortrait = isPortrait,
                    errorType = errorType,
                    takenPhotoCount = takenPhotoCount,
                    rejectionCount = rejectionCount
                )
            CaptureType.VIDEO ->
                CaptureEvents.VideoConfirmation(
                    isPortrait = isPortrait
                )
            else -> return
        }

        ixsafenAnalytics.track(event)
    }

    /**
     * Same branching as the confirmed path, using the capture events. Here takenPhotoCount arrives
     * already incremented by trackFaceCapture.
     */
    private fun trackUnconfirmedCapture(
        captureType: CaptureType,
        isPortrait: Boolean,
        errorType: DocumentKey?,
        takenPhotoCount: Int,
        rejectionCount: Int
    ) {
        val event = when (captureType) {
            CaptureType.FACE ->
                CaptureEvents.FaceCapture(
                    isPortrait = isPortrait,
                    errorType = errorType,
                    takenPhotoCount = takenPhotoCount,
                    rejectionCount = rejectionCount
                )
            CaptureType.VIDEO ->
                CaptureEvents.VideoCapture(
                    isPortrait = isPortrait
                )
            else -> return
        }

        ixsafenAnalytics.track(event)
    }

    /**
     * Tracks when a face capture is taken and when it is confirmed
     */
    internal open fun trackFaceCapture(
        isConfirmation: Boolean,
        isPortrait: Boolean,
        captureType: CaptureType,
        errorType: DocumentKey? = null,
        takenPhotoCount: Int = 0,
        rejectionCount: Int = 0
    ) {
        // Only the unconfirmed path adds one to takenPhotoCount. With default arguments an
        // unconfirmed capture reports 1 and a confirmation reports 0. A caller passing 2 gets 3
        // and 2.
        when (isConfirmation) {
            false -> trackUnconfirmedCapture(
                captureType = captureType,
                isPortrait = isPortrait,
                errorType = errorType,
                takenPhotoCount = takenPhotoCount + 1,
                rejectionCount = rejectionCount
            )
            true -> trackConfirmedCapture(
                captureType = captureType,
                isPortrait = isPortrait,
                errorType = errorType,
                takenPhotoCount = takenPhotoCount,
                rejectionCount = rejectionCount
            )
        }
    }

    /**
     * Tracks when the back button is clicked on the face confirmation screen
     */
    internal open fun trackFaceConfirmationBackButtonClicked(
        captureType: CaptureType,
        errorType: DocumentKey?,
        takenPhotoCount: Int,
        rejectionCount: Int
    ) {
        // Only FACE sends this event, and VIDEO or any other type records nothing. Video
        // confirmation buttons have their own methods below.
        if (captureType == CaptureType.FACE) {
            ixsafenAnalytics.track(
                CaptureEvents.FaceConfirmationBackButtonClicked(
                    errorType = errorType,
                    takenPhotoCount = takenPhotoCount,
                    rejectionCount = rejectionCount
                )
            )
        }
    }

    /**
     * Tracks when the retake button is clicked on the face confirmation screen
     */
    internal open fun trackFaceConfirmationRetakeButtonClicked(
        captureType: CaptureType,
        errorType: DocumentKey?,
        takenPhotoCount: Int,
        rejectionCount: Int
    ) {
        // Same FACE-only guard as the back button event.
        if (captureType == CaptureType.FACE) {
            ixsafenAnalytics.track(
                CaptureEvents.FaceConfirmationRetakeButtonClicked(
                    errorType = errorType,
                    takenPhotoCount = takenPhotoCount,
                    rejectionCount = rejectionCount
                )
            )
        }
    }

    /**
     * Tracks when the upload button is clicked on the face confirmation screen
     */
    internal open fun trackFaceConfirmationUploadButtonClicked(
        captureType: CaptureType,
        errorType: DocumentKey?,
        takenPhotoCount: Int,
        rejectionCount: Int
    ) {
        // Same FACE-only guard as the back button event.
        if (captureType == CaptureType.FACE) {
            ixsafenAnalytics.track(
                CaptureEvents.FaceConfirmationUploadButtonClicked(
                    errorType = errorType,
                    takenPhotoCount = takenPhotoCount,
                    rejectionCount = rejectionCount
                )
            )
        }
    }

    /**
     * Tracks a video error on the face confirmation step
     */
    internal open fun trackFaceConfirmationVideoError() {
        ixsafenAnalytics.track(event = CaptureEvents.FaceConfirmationVideoError())
    }

    /**
     * Tracks when the user lands on the face capture intro step
     */
    internal open fun trackFaceIntro(captureType: CaptureType) {
        // Unlike the confirmation buttons, the intro is tracked for both FACE and VIDEO. Other
        // types return without tracking.
        val event = when(captureType) {
            CaptureType.FACE -> CaptureEvents.FaceIntro
            CaptureType.VIDEO -> CaptureEvents.VideoIntro
            else -> return
        }

        ixsafenAnalytics.track(event)
    }

    /**
     * Tracks when the Take Selfie button is clicked on the face capture intro step
     */
    internal open fun trackFaceIntroTakeSelfieButtonClicked() {
        ixsafenAnalytics.track(event = CaptureEvents.FaceIntroTakeSelfieButtonClicked)
    }

    /**
     * Tracks when the back button is clicked on the selfie intro screen
     */
    internal open fun trackFaceSelfieIntroBackButtonClicked() {
        ixsafenAnalytics.track(event = CaptureEvents.FaceSelfieIntroBackButtonClicked)
    }

    /**
     * Tracks when the back button is clicked on the video capture face step
     */
    internal open fun trackFaceVideoCaptureBackButtonClicked() {
        ixsafenAnalytics.track(event = CaptureEvents.FaceVideoCaptureBackButtonClicked())
    }

    /**
     * Tracks when the back button is clicked on the video confirmation face step
     */
    internal open fun trackFaceVideoConfirmationBackButtonClicked() {
        ixsafenAnalytics.track(event = CaptureEvents.FaceVideoConfirmationBackButtonClicked())
    }

    /**
     * Tracks when the retake button is clicked on the video confirmation face step
     */
    internal open fun trackFaceVideoConfirmationRetakeButtonClicked() {
        ixsafenAnalytics.track(event = CaptureEvents.FaceVideoConfirmationRetakeButtonClicked())
    }

    /**
     * Tracks when the upload button is clicked on the video confirmation face step
     */
    internal open fun trackFaceVideoConfirmationUploadButtonClicked() {
        ixsafenAnalytics.track(event = CaptureEvents.FaceVideoConfirmationUploadButtonClicked())
    }

    /**
     * Tracks the upload status of the face video and its duration
     */
    internal open fun trackFaceVideoConfirmationUploadStatus(
        captureStatus: CaptureStatus,
        duration: Long
    ) {
        ixsafenAnalytics.track(
            event = CaptureEvents.FaceVideoConfirmationUploadStatus(
                captureStatus = captureStatus,
                duration = duration
            )
        )
    }

    /**
     * Tracks when the back button is clicked on the video intro face step
     */
    internal open fun trackFaceVideoIntroBackButtonClicked() {
        ixsafenAnalytics.track(event = CaptureEvents.FaceVideoIntroBackButtonClicked)
    }

    /**
     * Tracks the step and type of a liveness challenge
     */
    internal open fun trackLivenessChallenge(
        challengeStep: Int,
        challengeType: String
    ) {
        ixsafenAnalytics.track(
            event = CaptureEvents.LivenessChallenge(
                livenessStep = challengeStep,
                challengeType = challengeType
            )
        )
    }

    /**
     * Tracks how long the upload took to complete
     */
    internal open fun trackUploadCompleted(
        duration: Long
    ) {
        ixsafenAnalytics.track(
            event = CaptureEvents.UploadCompleted(
                duration = duration
            )
        )
    }

    /**
     * Tracks when an upload is started
     */
    internal open fun trackUploadStarted() {
        ixsafenAnalytics.track(event = CaptureEvents.UploadStarted)
    }

    /**
     * Tracks when the Record Video button is clicked on the face video intro step
     */
    internal open fun trackVideoIntroRecordVideoButtonClicked() {
        ixsafenAnalytics.track(event = CaptureEvents.VideoIntroRecordVideoButtonClicked)
    }
}
