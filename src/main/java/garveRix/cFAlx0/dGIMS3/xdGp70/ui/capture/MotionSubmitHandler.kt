package garveRix.cFAlx0.dGIMS3.xdGp70.ui.capture

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

import runtime.strings.StringDecoder

import com.app.domain.driver.navigation.showSubmitting
import com.app.domain.driver.domain.CompletionUseCase
import com.sdk.workflow.core.workflow.DocumentTask
import com.sdk.workflow.core.ui.OptionsScreen
import app.sdk.document.workflow.ui.state.CaptureFlowState
import javax.inject.Inject
import app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation.AvcHost
import app.config2.flow.navigation.Navigator
import app.config2.shared.mapper.Document
import app.logging.AppLog

/** Handles the motion step: opens the options screen, waits for uploaded documents reported by the
 *  AVC host and submits the task completion for each of them. */
class MotionSubmitHandler @Inject constructor(
    private val navigator: Navigator,
    private val submitTaskCompletionUseCase: CompletionUseCase
) {

    /**
     * Navigates to the options screen of the motion task, then emits the uploaded artifact of each
     * AVC host result that reports an upload.
     */
    private fun motionResults(motionTask: DocumentTask.MotionTask, uiEvents: Observable<CaptureFlowState>): Observable<Document> =
        Completable.fromAction { navigator.navigate(OptionsScreen(motionTask.options)) }
            .andThen(
                uiEvents
                    .filter { it is CaptureFlowState.HostResultState.AvcHostState }
                    .cast(CaptureFlowState.HostResultState.AvcHostState::class.java)
                    .map { hostState -> hostState.avcHostResult }
                    .filter { it is AvcHost.Result.Uploaded }
                    .cast(AvcHost.Result.Uploaded::class.java)
            )
            .map { uploaded -> uploaded.uploadedArtifact }

    /**
     * Submits the task completion with the upload id, if any. Failures are logged and completed.
     */
    private fun submitCompletion(task: DocumentTask, uploadId: String? = null): Completable =
        submitTaskCompletionUseCase
            .execute(task, uploadId?.let(::listOf).orEmpty())
            .onErrorComplete { error ->
                AppLog.e(error, "${StringDecoder.decode("RfbfJ")}$task${StringDecoder.decode("Rfbfb")}")
                // Returning true swallows every error, so the following andThen still emits Unit
                // and a failed submission does not end the stream.
                true
            }

    /**
     * Each uploaded document gets its own submission, and the submitting screen is shown on each
     * subscribe. switchMap disposes a submission still running when a newer upload arrives, so
     * only the latest one is sure to emit. Unit follows each finished submission, whether it
     * succeeded or failed. Navigation to the options screen repeats for every subscription.
     */
    fun process(motionTask: DocumentTask.MotionTask, uiEventObservable: Observable<CaptureFlowState>): Observable<Unit> =
        motionResults(motionTask, uiEventObservable)
            .switchMap { document ->
                submitCompletion(motionTask, document.id)
                    .doOnSubscribe { showSubmitting(navigator) }
                    .andThen(Observable.just(Unit))
            }
}
