/*
 * Turns a stream of CaptureFlowState events into FaceTaskProcessor.Result values for a face video
 * capture step, as an RxJava transformer. process chains three stages: an optional intro wait, a
 * runtime permission check, and then one of two capture paths chosen by a remote config flag. Both
 * paths hand a video path and challenge set to handleFaceUploadResult. That method shows a
 * recorded-video confirmation screen and, on upload, submits task completion before finishing the
 * flow. Each stage subscribes to the same upstream through switchMap, so a new emission from an
 * earlier stage cancels the work of the one before.
 */
package garveRix.cFAlx0.dGIMS3.xdGp70.ui.capture

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer

import com.dallavex.android.sdk.capture.internal.remoteconfig.RemoteConfig
import app.config2.shared.mapper.Document
import app.config2.flow.navigation.Navigator
import app.logging.AppLog
import com.verification.core.document.common.step.CaptureStepDataBundle
import capture.flow.ui.CaptureType
import com.verification.core.document.common.ui.host.capture.CaptureHost
import com.verification.core.document.common.ui.host.capture.common.PageResultTypes
import app.ui.liveness.ChallengeSet

import runtime.strings.StringDecoder

import javax.inject.Inject
import app.sdk.workflow.core.utils.finishFlow
import sdk.identity.workflow.internal.ui.ExitCaptureFlow
import sdk.identity.workflow.internal.ui.RecordedVideoConfirm
import app.sdk.document.workflow.ui.state.CaptureFlowState
import com.app.domain.driver.domain.CompletionUseCase
import com.sdk.workflow.core.workflow.DocumentTask
import com.sdk.workflow.core.workflow.DocumentTask.WorkflowTask
import app.verification.capture.internal.capture.upload.UploadState

/**
 * Every field is an injected val with no mutable state, so each call to process builds its own
 * pipeline.
 */
internal class FaceCaptureWorkflow @Inject constructor(
    private val navigator: Navigator,
    private val submitTaskCompletionUseCase: CompletionUseCase,
    private val permissionsFlowHelper: PermissionsFlowHelper,
    private val ixsafenRemoteConfig: RemoteConfig
) {

    /**
     * The values emitted by the permission stage are ignored; each emission only restarts
     * capture-flow selection on a fresh subscription to upstream.
     */
    fun process(workflowTask: WorkflowTask): ObservableTransformer<CaptureFlowState, FaceTaskProcessor.Result> =
        ObservableTransformer { upstream ->
            upstream
                .requestPermissionsIfNeeded(workflowTask)
                .switchMap {
                    // The upstream is passed in so the helper can watch host results itself; the
                    // bundle marks this as a VIDEO capture.
                    permissionsFlowHelper.checkRuntimePermissions(
                        upstream,
                        CaptureStepDataBundle(CaptureType.VIDEO),
                        workflowTask.showIntro
                    )
                }
                .switchMap {
                    upstream.selectCaptureFlow(workflowTask)
                }
        }

    /**
     * With showIntro, emits one Unit per CancelledState seen after navigating; without it, emits a
     * single Unit at once. If no CancelledState ever arrives, later stages never start.
     */
    private fun Observable<CaptureFlowState>.requestPermissionsIfNeeded(
        workTask: WorkflowTask
    ): Observable<Unit> {
        return if (workTask.showIntro) {
            // Navigation runs on subscription, and andThen subscribes to the filter only
            // afterwards, so states emitted before navigation are not observed here.
            Completable.fromAction { navigator.navigate(ExitCaptureFlow()) }
                .andThen(
                    filter { it is CaptureFlowState.HostResultState.CancelledState }
                        .cast(CaptureFlowState.HostResultState.CancelledState::class.java)
                )
                .map { }

        } else {
            Observable.just(Unit)
        }
    }

    private fun Observable<CaptureFlowState>.selectCaptureFlow(
        workTask: WorkflowTask
    ): Observable<FaceTaskProcessor.Result> {
        // The flag is read each time this runs, once per permission-stage emission, not once per
        // process call.
        return if (ixsafenRemoteConfig.isRefactoredCaptureEnabled()) {
            runRefactoredCapture(workTask)
        } else {
            runLegacyCapture(workTask)
        }
    }

    private fun Observable<CaptureFlowState>.runLegacyCapture(
        workTask: WorkflowTask
    ): Observable<FaceTaskProcessor.Result> {
        // Started is emitted before any capture result. switchMap drops a pending confirmation
        // when a newer LivenessVideo result arrives.
        return Observable.concat(
            Observable.just(FaceTaskProcessor.Result.Started),
            mapCaptureEvents()
                .switchMap { converted ->
                    handleFaceUploadResult(
                        workflowTask = workTask,
                        faceUploadActivityResult = converted.videoPath to converted.livenessChallenges
                    )
                }
        )
    }

    private fun Observable<CaptureFlowState>.runRefactoredCapture(
        workTask: WorkflowTask
    ): Observable<FaceTaskProcessor.Result> {
        // Navigates to the page host first, then keeps only Completed page results. It pairs
        // videoPath with performedChallenges, the same Pair shape the legacy path builds.
        return Completable
            .fromAction { navigator.navigate(PageResultTypes) }
            .andThen(
                filter { state ->
                    state is CaptureFlowState.HostResultState.PageHostState
                }.cast(CaptureFlowState.HostResultState.PageHostState::class.java)
            )
            .map { it.result }
            .filter { it is PageResultTypes.PageResult.Completed }
            .cast(PageResultTypes.PageResult.Completed::class.java)
            .map { it.videoPath to it.performedChallenges }
            .switchMap { result ->
                handleFaceUploadResult(
                    workflowTask = workTask,
                    faceUploadActivityResult = result
                )
            }
    }

    /**
     * Narrows in two steps, state to captureResult and then to LivenessVideo; any other state or
     * result type is dropped without emitting.
     */
    private fun Observable<CaptureFlowState>.mapCaptureEvents(): Observable<UploadState.LivenessVideo> {
        return this.filter { it is CaptureFlowState.CaptureResultState }
            .cast(CaptureFlowState.CaptureResultState::class.java)
            .map { it.captureResult }
            .filter { it is UploadState.LivenessVideo }
            .cast(UploadState.LivenessVideo::class.java)
    }

    private fun Observable<CaptureFlowState>.handleFaceUploadResult(
        workflowTask: WorkflowTask,
        faceUploadActivityResult: Pair<String, ChallengeSet>
    ): Observable<FaceTaskProcessor.Result> {
        // Only assembles the stream; navigation to the confirmation screen happens when switchMap
        // below subscribes.
        val videoConfirmation = emitVideoConfirmation(faceUploadActivityResult, workflowTask.showVideoConfirmation)

        // Merged with observeCaptureReturn, so Started is also emitted each time the confirmation
        // screen comes back on top, alongside the liveness outcomes.
        return videoConfirmation.switchMap { livenessConfirmationResult ->
                handleLivenessResult(workflowTask, livenessConfirmationResult)
            }
            .mergeWith(
                observeCaptureReturn()

            )
    }

    // Emits Started whenever the recorded video confirmation screen is on top of the backstack
    private fun Observable<CaptureFlowState>.observeCaptureReturn(): Observable<FaceTaskProcessor.Result.Started> {
        return filter {
            it is CaptureFlowState.BackstackSnapshotState
        }
            .cast(CaptureFlowState.BackstackSnapshotState::class.java)
            .map {
                it.backstackSnapshot
            }
            .filter {
                it.lastOrNull() is RecordedVideoConfirm
            }
            .map {
                FaceTaskProcessor.Result.Started
            }
    }

    private fun Observable<CaptureFlowState>.emitVideoConfirmation(
        faceUploadVideo: Pair<String, ChallengeSet>,
        showRecordedVideo: Boolean
    ): Observable<CaptureHost.LivenessResult> = run {
        // Deferred side effect that opens RecordedVideoConfirm with the path (first), the
        // challenges (second) and whether to show the recording.
        val observablesVideoConfirmation =
            Completable.fromAction {
                navigator.navigate(
                    RecordedVideoConfirm(
                        faceUploadVideo.first,
                        faceUploadVideo.second,
                        showRecordedVideo
                    )
                )
            }
        // Each CaptureOutcomeState seen after navigation is unwrapped to its LivenessResult by the
        // trailing map.
        val observablesVideoUrl = filter { it is CaptureFlowState.HostResultState.CaptureOutcomeState }
            .cast(CaptureFlowState.HostResultState.CaptureOutcomeState::class.java)

        observablesVideoConfirmation.andThen(observablesVideoUrl)
    }.map { state -> state.result }

    private fun handleLivenessResult(
        workflowTask: DocumentTask.WorkflowTask,
        livenessConfirmationResult: CaptureHost.LivenessResult,
    ): Observable<FaceTaskProcessor.Result> {
        // Uploaded submits completion and then finishes the flow. Abandoned and Retry emit
        // nothing, so the merged stream waits for later outcomes. Dismissed emits Started, then
        // runs exitCurrentScreen without emitting.
        return when (livenessConfirmationResult) {
            is CaptureHost.LivenessResult.Uploaded ->
                submitTaskCompletion(workflowTask, livenessConfirmationResult.uploadResult)
                    .andThen(emitCompletion())

            CaptureHost.LivenessResult.Unfinished.Abandoned ->
                Observable.empty()

            CaptureHost.LivenessResult.Dismissed ->
                Observable.concat(Observable.just(FaceTaskProcessor.Result.Started), Observable.fromAction { navigator.exitCurrentScreen() })

            is CaptureHost.LivenessResult.Unfinished.Retry -> Observable.empty()
        }
    }

    /**
     * finishFlow runs before Completed is emitted, so subscribers see Completed only after
     * navigation has finished the flow.
     */
    private fun emitCompletion(): Observable<FaceTaskProcessor.Result> {
        return Completable.fromAction {
            finishFlow(navigator)
        }.andThen(Observable.just(FaceTaskProcessor.Result.Completed))
    }

    private fun submitTaskCompletion(
        task: DocumentTask,
        uploadedArtifact: Document,
    ): Completable {
        // Errors from the use case are logged with the task and completed over because the
        // predicate returns true, so emitCompletion still runs after a failed submission.
        return submitTaskCompletionUseCase.execute(task, uploadedArtifact.id)
            .onErrorComplete { E ->
                AppLog.e(E, "${StringDecoder.decode("RfbGG")}$task${StringDecoder.decode("RfbGC")}")
                true
            }
    }
}
