/*
 * Models the states of a capture-and-upload flow as a sealed hierarchy, so a when expression over
 * UploadState must cover each case. States carry captured step data with its upload payload, an
 * uploaded document, or a liveness video path with its challenges.
 */
package app.verification.capture.internal.capture.upload

import app.config2.shared.mapper.Document
import com.verification.core.document.common.step.CaptureStepDataBundle
import app.capture.errors.MessageRuntimeException
import app.ui.liveness.ChallengeSet

sealed class UploadState {

    object Idle : UploadState()

    data class DocumentCaptured(
        val captureStepDataBundle: CaptureStepDataBundle,
        val documentUploadPayload: DocumentUploadPayload
    ) : UploadState()

    data class Uploaded(
        val uploadArtifact: Document
    ) : UploadState()

    data class LivenessVideo(
        val videoPath: String,
        val livenessChallenges: ChallengeSet
    ) : UploadState()

    object Completed : UploadState()

    /**
     * Failure nests the error outcomes so a single is Failure check matches all three.
     */
    sealed class Failure : UploadState() {

        class UnexpectedFailure(
            val cause: MessageRuntimeException
        ) : Failure()

        class ErrorMessage(
            val message: String
        ) : Failure()

        object Cancelled : Failure()
    }
}
