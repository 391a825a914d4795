/*
 * Runs a multi-step verification workflow as a set of RxJava pipelines around one shared
 * BehaviorSubject of WorkflowState. A poller is fed each new state and pushes its results back
 * into that subject, and each kind of DocumentTask is sent to its own processor. When a processor
 * finishes a step it resets the state, which makes the poller fetch the next step; other outcomes
 * become one-off UI events such as errors, exits or dismissals. Screen events enter through
 * dispatchUIEvent. Both the task processors and a group of result handlers read them and turn
 * capture results into flow errors, exits or a final result. All subscriptions are made in init
 * and held in one CompositeDisposable that onCleared disposes.
 */
package com.sdk.workflow.core.ui

import android.app.Activity
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import runtime.strings.StringDecoder
import app.sdk.workflow.WorkflowConfig
import app.sdk.workflow.WorkflowLauncher
import app.sdk.workflow.core.utils.navigateToStart
import com.sdk.workflow.core.workflow.DocumentTask
import app.sdk.workflow.core.workflow.WorkflowPoller
import app.verification.capture.internal.capture.upload.UploadState
import com.sdk.workflow.internal.di.WorkflowComponent
import com.sdk.workflow.internal.di.WorkflowScope
import garveRix.cFAlx0.dGIMS3.xdGp70.ui.capture.BackstackEventHandler
import app.sdk.workflow.core.ui.capture.DocumentTaskProcessor
import app.sdk.workflow.core.ui.capture.DocumentTaskProcessor.CaptureFlowAction
import garveRix.cFAlx0.dGIMS3.xdGp70.ui.capture.FaceTaskProcessor
import garveRix.cFAlx0.dGIMS3.xdGp70.ui.capture.BelmeTraModuleProcessor
import garveRix.cFAlx0.dGIMS3.xdGp70.ui.capture.MotionSubmitHandler
import garveRix.cFAlx0.dGIMS3.xdGp70.ui.capture.RetryFeedbackPresenter
import garveRix.cFAlx0.dGIMS3.xdGp70.ui.capture.TaskCompletionHandler
import com.app.sdk.core.ui.capture.biometric.storage.BiometricRetrievalProcessor
import com.app.sdk.core.ui.capture.biometric.storage.BiometricStorageProcessor
import app.sdk.document.workflow.ui.state.BackstackState
import app.sdk.document.workflow.ui.state.CaptureFlowState
import app.sdk.document.workflow.ui.state.OneOffUiEvent
import app.sdk.document.workflow.ui.state.WorkflowState
import app.sdk.features.workflow.data.FlowTaskStore
import javax.inject.Inject
import app.belmetra.model.TaskBody
import com.dallavex.client.core.data.internal.data.JsonParser
import app.config2.capture.plusAssign
import app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation.AvcHost
import app.capture.errors.MessageRuntimeException
import app.capture.errors.MessageException
import app.capture.errors.StatelessException
import com.verification.core.document.common.ui.host.capture.common.PageResultTypes
import ui.capture.DocumentHost
import ixsafen.capture.ui.document.CaptureEvent
import app.config2.flow.navigation.Navigator
import app.logging.AppLog
import app.common.SchedulerProvider
import app.sdk.mobile.kit.capture.core.analytics.tracking.flow.FlowTracker

/**
 * All collaborators are injected. The JsonParser is used here only to turn polling errors into
 * launcher exceptions through its map call.
 */
@WorkflowScope
internal class WorkflowViewModel @Inject constructor(
    private val workflowPoller: WorkflowPoller,
    private val schedulersProvider: SchedulerProvider,
    private val navigator: Navigator,
    private val backstackEventsProcessor: BackstackEventHandler,
    private val faceTaskProcessor: FaceTaskProcessor,
    private val motionTaskProcessor: MotionSubmitHandler,
    private val biometricTokenRetrievalFlowProcessor: BiometricRetrievalProcessor,
    private val biometricTokenStorageFlowProcessor: BiometricStorageProcessor,
    private val documentTaskProcessor: DocumentTaskProcessor,
    private val retryTaskProcessor: RetryFeedbackPresenter,
    private val poaTaskProcessor: TaskCompletionHandler,
    private val belmeTraModuleFlowProcessor: BelmeTraModuleProcessor,
    private val flowTracker: FlowTracker,
    private val workflowHttpExceptionMapper: JsonParser,
    private val workflowTaskDataSource: FlowTaskStore,
    private val workflowConfig: WorkflowConfig
) : ViewModel() {

    /**
     * Every subscription made during construction is added here, so disposing it stops the
     * polling, task handlers, result handlers and toolbar binding together.
     */
    private val disposables = CompositeDisposable()

    /**
     * It is lazy, but loadWorkflowTasks reads it during init, so it is resolved while the object
     * is built. The view model both reads and writes it: poll results and resetState are pushed
     * into it, and each task handler filters it. As a BehaviorSubject it replays the latest state
     * to every new subscriber.
     */
    internal val currentTask: BehaviorSubject<WorkflowState> by lazy { workflowTaskDataSource.flowTask }

    /**
     * Screen events from dispatchUIEvent. A PublishSubject does not replay, so only subscribers
     * present at emission time see an event. All handlers subscribe in init, before any caller can
     * dispatch.
     */
    private val _uiEvents = PublishSubject.create<CaptureFlowState>()
    /**
     * Stays null until setCustomBridgeUrl is called. A null value is passed to the module
     * processor as it is.
     */
    private var customBridgeUrl: String? = null

    private val _oneOffUiEvents = PublishSubject.create<OneOffUiEvent>()
    /**
     * hide() exposes a plain Observable so collectors cannot push events. These events are not
     * replayed, so a collector that subscribes late misses earlier ones.
     */
    val oneOffUiEvents: Observable<OneOffUiEvent> = _oneOffUiEvents.hide()

    /**
     * The default BackstackState lets a new toolbarState subscriber get a value at once.
     * bindToolbarState also reads .value as the base for its copies.
     */
    private val _toolbarState = BehaviorSubject.createDefault(BackstackState())
    val toolbarState: Observable<BackstackState> = _toolbarState.hide()

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this block must stay
     * below the subjects it uses. Polling is wired first, but it only starts on the first resumed
     * state.
     */
    init {
        loadWorkflowTasks()
        bindToolbarState()
        handleInitialNavigation()
        bindTaskProcessors()
        bindUiEventHandlers()
    }

    companion object {
        private val STEP_NO_RUNNING_TASK = StringDecoder.decode("RfW5g")
        private val STEP_WAITING_SCREEN = StringDecoder.decode("RfW5U")
        private val STEP_NON_INTERACTIVE_TASK = StringDecoder.decode("RfW5a")
    }

    /**
     * Each handler subscribes to currentTask and reacts only to its own DocumentTask subtype.
     * Because currentTask replays, each one immediately checks the latest state.
     */
    private fun bindTaskProcessors() {
        handleDocumentTask()
        handleFaceTask()
        handleMotionTask()
        handleBiometricRetrieval()
        handleBiometricStorage()
        handlePoaTask()
        handleBelmeTraTask()
        handleRetryTask()
        handleTaskCompletion()
        handleTaskFailure()
    }

    /**
     * Only selfie outcomes whose result is the ResultValueKind case are mapped. Other selfie
     * results and other host results pass no filter and are ignored here.
     */
    private fun handleResultFailures() {
        disposables.plusAssign(
            _uiEvents.filter { it is CaptureFlowState.HostResultState }
                .cast(CaptureFlowState.HostResultState::class.java)
                .filter { it is CaptureFlowState.HostResultState.SelfieOutcomeState }
                .cast(CaptureFlowState.HostResultState.SelfieOutcomeState::class.java)
                .map { it.result }
                .filter { it is CaptureEvent.ResultValue.ResultValueKind }
                .cast(CaptureEvent.ResultValue.ResultValueKind::class.java)
                .map { result -> mapToFlowError(result.exception) }
                .subscribe(
                    { emitFailure(it) },
                    { AppLog.e(it, StringDecoder.decode("RfWRs")) }
                )
        )
    }

    /**
     * These handlers watch only the screen events, not currentTask, so they react to host and
     * capture results whichever task is active.
     */
    private fun bindUiEventHandlers() {
        handleUserCancel()
        handleExitRequests()
        handleErrorResults()
        handleResultFailures()
        handleSubmissionErrors()
        handleProcessingErrors()
        handleMessageEvents()
        handleErrorMessages()
    }

    /**
     * Unwraps a TaskState into its DocumentTask and drops every other WorkflowState.
     */
    private fun toTaskStates(states: Observable<WorkflowState>): Observable<DocumentTask> =
        states
            .filter { it is WorkflowState.TaskState }
            .cast(WorkflowState.TaskState::class.java)
            .map { it.workflowTask }

    /**
     * Shared sink for the result handlers that map exceptions into launcher exceptions.
     */
    private fun emitFailure(exception: WorkflowLauncher.LauncherException) {
        _oneOffUiEvents.onNext(OneOffUiEvent.FlowEvent.FlowError(exception))
    }

    /**
     * The when covers three failure cases. ErrorMessage keeps its own message, Cancelled gets a
     * fixed message, and UnexpectedFailure uses its cause's message. For example, an
     * UnexpectedFailure whose cause has a null message becomes MessageProblem with the fixed
     * fallback text.
     */
    private fun emitErrorResult(errorResult: UploadState.Failure) {
        val exception = when (errorResult) {
            is UploadState.Failure.ErrorMessage ->
                WorkflowLauncher.LauncherException.MessageAlert(errorResult.message)

            UploadState.Failure.Cancelled ->
                WorkflowLauncher.LauncherException.MessageIssue(StringDecoder.decode("RfWRR"))

            is UploadState.Failure.UnexpectedFailure ->
                WorkflowLauncher.LauncherException.MessageProblem(
                    errorResult.cause.message
                        ?: StringDecoder.decode("RfWRf")
                )
        }
        emitFailure(exception)
    }

    /**
     * Handles the completion task. Emits [OneOffUiEvent.FlowEvent.FlowError] if the task carries an error.
     * Emits [OneOffUiEvent.FlowEvent.FlowResult] once workflow is completed successfully.
     */
    private fun handleTaskCompletion() {
        // take(1) ends this subscription after the first WorkflowTaskStarted, so a later started
        // task is never reported again. No resetState happens here, so polling is not advanced by
        // this handler.
        disposables.plusAssign(
            currentTask
                .filter { it is WorkflowState.TaskState }
                .cast(WorkflowState.TaskState::class.java)
                .map { it.workflowTask }
                .filter { it is DocumentTask.WorkflowTaskStarted }
                .cast(DocumentTask.WorkflowTaskStarted::class.java)
                .distinctUntilChanged()
                .take(1)
                .subscribe(
                    { event ->
                        event.error?.let {
                            // onNext returns Unit, not null, so the let branch never falls
                            // through. The elvis branch runs only when error is null.
                            _oneOffUiEvents.onNext(
                                OneOffUiEvent.FlowEvent.FlowError(it)
                            )
                        }
                            ?: _oneOffUiEvents.onNext(
                                OneOffUiEvent.FlowEvent.FlowResult(
                                    Activity.RESULT_OK
                                )
                            ).also {
                                // Completion is tracked only on the RESULT_OK path, not when the
                                // started task carries an error.
                                flowTracker.trackFlowCompletion()
                            }
                    },
                    { AppLog.e(it, StringDecoder.decode("RfWRa")) }
                )
        )
    }

    /**
     * Only the ChunkResultEvent case of an AVC host result is handled. Its message becomes a
     * WrappedError flow error, and other AVC results are ignored here.
     */
    private fun handleMessageEvents() {
        disposables.plusAssign(
            _uiEvents.filter { it is CaptureFlowState.HostResultState.AvcHostState }
                .cast(CaptureFlowState.HostResultState.AvcHostState::class.java)
                .map { it.avcHostResult }
                .filter { it is AvcHost.Result.ChunkResultEvent }
                .cast(AvcHost.Result.ChunkResultEvent::class.java)
                .subscribe(
                    {
                        _oneOffUiEvents.onNext(
                            OneOffUiEvent.FlowEvent.FlowError(
                                WorkflowLauncher.LauncherException.WrappedError(it.message)
                            )
                        )
                    },
                    { AppLog.e(it, StringDecoder.decode("RfWFQ")) }
                )
        )
    }

    /**
     * Document host results of the ErrorResultKind case go through mapToFlowError. Any other
     * document outcome is left to the processors that read the same events.
     */
    private fun handleSubmissionErrors() {
        disposables.plusAssign(
            _uiEvents.filter { it is CaptureFlowState.HostResultState }
                .cast(CaptureFlowState.HostResultState::class.java)
                .filter { it is CaptureFlowState.HostResultState.DocumentOutcomeState }
                .cast(CaptureFlowState.HostResultState.DocumentOutcomeState::class.java)
                .map { it.result }
                .filter { it is DocumentHost.ErrorResult.ErrorResultKind }
                .cast(DocumentHost.ErrorResult.ErrorResultKind::class.java)
                .map { result -> mapToFlowError(result.exception) }
                .subscribe(
                    { emitFailure(it) },
                    { AppLog.e(it, StringDecoder.decode("RfWFf")) }
                )
        )
    }

    /**
     * Page host results of the PageResultEvent case are mapped the same way as selfie and document
     * errors.
     */
    private fun handleProcessingErrors() {
        disposables.plusAssign(
            _uiEvents.filter { it is CaptureFlowState.HostResultState }
                .cast(CaptureFlowState.HostResultState::class.java)
                .filter { it is CaptureFlowState.HostResultState.PageHostState }
                .cast(CaptureFlowState.HostResultState.PageHostState::class.java)
                .map { it.result }
                .filter { it is PageResultTypes.PageResult.PageResultEvent }
                .cast(PageResultTypes.PageResult.PageResultEvent::class.java)
                .map { result -> mapToFlowError(result.exception) }
                .subscribe(
                    { emitFailure(it) },
                    { AppLog.e(it, StringDecoder.decode("RfWxg")) }
                )
        )
    }

    /**
     * Cases are checked in order. StatelessException is matched by equality as a single object.
     * MessageException passes on its own message. MessageRuntimeException uses its cause's
     * message. Anything else keeps the throwable attached. For example, an IOException with a null
     * localizedMessage becomes WrappedError carrying the fallback text and that IOException.
     */
    private fun mapToFlowError(exception: Throwable): WorkflowLauncher.LauncherException = when (exception) {
        StatelessException ->
            WorkflowLauncher.LauncherException.MessageIssue(StringDecoder.decode("RfWR4"))

        is MessageException ->
            WorkflowLauncher.LauncherException.MessageAlert(exception.message)

        is MessageRuntimeException -> {
            WorkflowLauncher.LauncherException.MessageProblem(
                exception.cause?.message
                    ?: StringDecoder.decode("RfWR5")
            )
        }

        else ->
            WorkflowLauncher.LauncherException.WrappedError(
                exception.localizedMessage
                    ?: StringDecoder.decode("RfWR5"), exception
            )
    }

    /**
     * A Completed upload result ends the flow through exitFlow. The tracker records it as a
     * cancellation and emits USER_EXIT_FLOW.
     */
    private fun handleExitRequests() {
        disposables.plusAssign(
            _uiEvents.filter { it is CaptureFlowState.CaptureResultState }
                .cast(CaptureFlowState.CaptureResultState::class.java)
                .map { it.captureResult }
                .filter { it is UploadState.Completed }
                .cast(UploadState.Completed::class.java)
                .subscribe(
                    {
                        exitFlow()
                    },
                    { AppLog.e(it, StringDecoder.decode("RfWxH")) }
                )
        )
    }

    /**
     * Every Failure subtype reaches emitErrorResult. Completed and Idle are handled by the two
     * sibling handlers.
     */
    private fun handleErrorResults() {
        disposables.plusAssign(
            _uiEvents.filter { it is CaptureFlowState.CaptureResultState }
                .cast(CaptureFlowState.CaptureResultState::class.java)
                .map { it.captureResult }
                .filter { it is UploadState.Failure }
                .cast(UploadState.Failure::class.java)
                .subscribe(
                    { emitErrorResult(it) },
                    { AppLog.e(it, StringDecoder.decode("RfWRK")) }
                )
        )
    }

    /**
     * An Idle upload result is treated as the user cancelling. It is tracked first, then emitted
     * as a MessageError flow error.
     */
    private fun handleUserCancel() {
        disposables.plusAssign(
            _uiEvents.filter { it is CaptureFlowState.CaptureResultState }
                .cast(CaptureFlowState.CaptureResultState::class.java)
                .map { it.captureResult }
                .filter { it is UploadState.Idle }
                .cast(UploadState.Idle::class.java)
                .subscribe(
                    {
                        flowTracker.trackFlowCancellation()
                        _oneOffUiEvents.onNext(
                            OneOffUiEvent.FlowEvent.FlowError(
                                WorkflowLauncher.LauncherException.MessageError(
                                    StringDecoder.decode("RfWC1")
                                )
                            )
                        )
                    },
                    { AppLog.e(it, StringDecoder.decode("RfWCm")) }
                )
        )
    }

    /**
     * take(1) means only the first resume navigates to the start. Later resumes do nothing here.
     */
    private fun handleInitialNavigation() {
        disposables.plusAssign(
            _uiEvents.filter { it is CaptureFlowState.ResumedState }
                .cast(CaptureFlowState.ResumedState::class.java)
                .take(1)
                .subscribe { navigateToStart(navigator) }
        )
    }

    // Holds back the given stream until the screen is resumed
    private fun <T : Any> startSwitchTransformer(): ObservableTransformer<T, T> =
        ObservableTransformer { stepObservable ->
            _uiEvents
                .filter { it is CaptureFlowState.ResumedState }
                .cast(CaptureFlowState.ResumedState::class.java)
                .switchMap {
                    // switchMap disposes the previous upstream subscription and subscribes again
                    // on each ResumedState. With currentTask as the upstream source, every resume
                    // replays the latest state and polls for it again.
                    stepObservable
                }
        }

    /**
     * This forms a loop: a state goes to the poller, and its results go back into currentTask.
     * distinctUntilChanged stops the loop when the poller returns the state it was given.
     * switchMap drops an in-flight poll when a newer state arrives. Results are pushed on the UI
     * scheduler, so downstream handlers see new states there.
     */
    private fun loadWorkflowTasks() {
        disposables.plusAssign(
            currentTask
                .distinctUntilChanged()
                .switchMap { task ->
                    workflowPoller.pollTasks(task)
                }
                .compose(startSwitchTransformer<WorkflowState>())
                .share()
                .subscribeOn(schedulersProvider.computation)
                .observeOn(schedulersProvider.ui)
                .subscribe(
                    {
                        // Pushing back into currentTask is what wakes the task handlers and feeds
                        // the next poll.
                        currentTask.onNext(it)
                    },
                    {
                        // An error ends this subscription, so no further polling happens for the
                        // rest of this view model's life.
                        handleTaskError(it)
                    }
                )
        )
    }

    /**
     * The throwable is logged and then turned by the JsonParser into the launcher exception sent
     * as a flow error. currentTask is left unchanged.
     */
    private fun handleTaskError(
        throwable: Throwable
    ) {
        AppLog.e(throwable, StringDecoder.decode("RfWRG"))

        val exceptionOut = workflowHttpExceptionMapper.map(throwable)
        _oneOffUiEvents.onNext(OneOffUiEvent.FlowEvent.FlowError(exceptionOut))
    }

    /**
     * The default pushes Idle, which the poller takes as the cue to fetch the next task. Passing
     * false pushes Completed instead, and only the retry handler does that.
     */
    private fun resetState(previousStepCompleted: Boolean = true) {
        if (previousStepCompleted) {
            currentTask.onNext(WorkflowState.Idle)
        } else {
            currentTask.onNext(WorkflowState.Completed)
        }
    }

    /**
     * Only FaceCompleted advances the workflow. Retry and failure emit UI events but leave
     * currentTask on the same task.
     */
    private fun handleFaceOutcome(outcome: FaceTaskProcessor.FaceOutcome) {
        when (outcome) {
            FaceTaskProcessor.FaceOutcome.FaceCompleted -> resetState()
            FaceTaskProcessor.FaceOutcome.FaceRetry ->
                _oneOffUiEvents.onNext(
                    OneOffUiEvent.ShowRetry
                )

            FaceTaskProcessor.FaceOutcome.FaceFailed ->
                _oneOffUiEvents.onNext(
                    OneOffUiEvent.ShowError
                )
        }
    }

    /**
     * Matches the WorkflowTask subtype. A new, distinct task cancels processing of the previous
     * one through switchMap. After an error this subscription ends, and later tasks of this type
     * are no longer processed.
     */
    private fun handleFaceTask() {
        disposables.plusAssign(
            toTaskStates(currentTask)
                .filter { task -> task is DocumentTask.WorkflowTask }
                .distinctUntilChanged()
                .switchMap { faceTask ->
                    faceTaskProcessor.process(faceTask, _uiEvents)
                }
                .subscribeOn(schedulersProvider.computation).observeOn(schedulersProvider.ui)
                .subscribe(
                    { outcome -> handleFaceOutcome(outcome) },
                    { AppLog.e(it, StringDecoder.decode("RfWRN")) }
                )
        )
    }

    /**
     * The processor gets a hidden view of the screen events, so it can observe them but not push
     * into them. Its outcomes are handled on the UI scheduler.
     */
    private fun handleDocumentTask() {
        disposables.plusAssign(
            currentTask
                .filter { it is WorkflowState.TaskState }
                .cast(WorkflowState.TaskState::class.java)
                .map { it.workflowTask }
                .filter { task -> task is DocumentTask.DocumentTaskDetails }
                .cast(DocumentTask.DocumentTaskDetails::class.java)
                .distinctUntilChanged()
                .switchMap { documentTask ->
                    documentTaskProcessor.process(documentTask, _uiEvents.hide())
                }
                .subscribeOn(schedulersProvider.computation).observeOn(schedulersProvider.ui)
                .subscribe(
                    { outcome -> handleDocumentOutcome(outcome) },
                    { AppLog.e(it, StringDecoder.decode("RfWRb")) }
                )
        )
    }

    /**
     * Only CaptureCompletedAction advances the workflow. Cancelling exits with the NFC-required
     * reason. LaunchCaptureAction forwards its type, country, side, format and data unchanged as
     * DocumentSelected.
     */
    private fun handleDocumentOutcome(outcome: CaptureFlowAction) {
        when (outcome) {
            CaptureFlowAction.CaptureCompletedAction -> resetState()

            is CaptureFlowAction.CaptureCancelledAction ->
                _oneOffUiEvents.onNext(
                    OneOffUiEvent.FlowEvent.ExitFlow(OneOffUiEvent.FlowEvent.ExitFlow.ExitReason.EXIT_NFC_REQUIRED_FLOW)
                )

            is CaptureFlowAction.LaunchCaptureAction ->
                _oneOffUiEvents.onNext(
                    OneOffUiEvent.DocumentSelected(
                        docType = outcome.documentType,
                        country = outcome.countrySelection,
                        docSide = outcome.docSide,
                        docFormat = outcome.documentFormat,
                        data = outcome.captureData
                    )
                )
        }
    }

    /**
     * Any emission from the motion processor, whatever its value, resets to Idle and moves on to
     * the next task.
     */
    private fun handleMotionTask() {
        disposables.plusAssign(
            currentTask
                .filter { it is WorkflowState.TaskState }
                .cast(WorkflowState.TaskState::class.java)
                .map { it.workflowTask }
                .filter { task -> task is DocumentTask.MotionTask }
                .cast(DocumentTask.MotionTask::class.java)
                .distinctUntilChanged()
                .switchMap { motionTask ->
                    motionTaskProcessor.process(motionTask, _uiEvents.hide())
                }
                .subscribeOn(schedulersProvider.computation).observeOn(schedulersProvider.ui)
                .subscribe(
                    { resetState() },
                    { AppLog.e(it, StringDecoder.decode("RfWlQ")) }
                )
        )
    }

    /**
     * Unlike most task handlers, an error here is also shown to the flow. It becomes a
     * CausedFailure with the same message that was logged, and the throwable is attached.
     */
    private fun handleBiometricRetrieval() {
        disposables.plusAssign(
            currentTask
                .filter { it is WorkflowState.TaskState }
                .cast(WorkflowState.TaskState::class.java)
                .map { it.workflowTask }
                .filter { it is DocumentTask.BiometricTokenRetrievalTask }
                .cast(DocumentTask.BiometricTokenRetrievalTask::class.java)
                .distinctUntilChanged()
                .switchMap { biometricToken ->
                    biometricTokenRetrievalFlowProcessor.process(biometricToken)
                }
                .subscribeOn(schedulersProvider.computation).observeOn(schedulersProvider.ui)
                .subscribe(
                    { resetState() },
                    {
                        AppLog.e(it, StringDecoder.decode("RfWfI"))
                        _oneOffUiEvents.onNext(
                            OneOffUiEvent.FlowEvent.FlowError(
                                WorkflowLauncher.LauncherException.CausedFailure(StringDecoder.decode("RfWfI"), it)
                            )
                        )
                    }
                )
        )
    }

    /**
     * Same shape as the retrieval handler, but errors become CausedError. Each emission resets to
     * Idle.
     */
    private fun handleBiometricStorage() {
        disposables.plusAssign(
            currentTask
                .filter { it is WorkflowState.TaskState }
                .cast(WorkflowState.TaskState::class.java)
                .map { it.workflowTask }
                .filter { it is DocumentTask.BiometricTask }
                .cast(DocumentTask.BiometricTask::class.java)
                .distinctUntilChanged()
                .switchMap { biometricToken ->
                    biometricTokenStorageFlowProcessor.process(biometricToken)
                }
                .subscribeOn(schedulersProvider.computation).observeOn(schedulersProvider.ui)
                .subscribe(
                    { resetState() },
                    {
                        AppLog.e(it, StringDecoder.decode("RfWCa"))
                        _oneOffUiEvents.onNext(
                            OneOffUiEvent.FlowEvent.FlowError(
                                WorkflowLauncher.LauncherException.CausedError(StringDecoder.decode("RfWCa"), it)
                            )
                        )
                    }
                )
        )
    }

    /**
     * Submitted advances the workflow. Cancelled exits with USER_EXIT_FLOW, and Closed only emits
     * DismissEvent, so currentTask stays on the task.
     */
    private fun handlePoaOutcome(outcome: TaskCompletionHandler.TaskOutcome) {
        when (outcome) {
            TaskCompletionHandler.TaskOutcome.SubmittedOutcome -> resetState()
            TaskCompletionHandler.TaskOutcome.CancelledOutcome ->
                _oneOffUiEvents.onNext(
                    OneOffUiEvent.FlowEvent.ExitFlow(OneOffUiEvent.FlowEvent.ExitFlow.ExitReason.USER_EXIT_FLOW))

            TaskCompletionHandler.TaskOutcome.ClosedOutcome ->
                _oneOffUiEvents.onNext(OneOffUiEvent.DismissEvent)
        }
    }

    /**
     * Distinct task values restart the processor, while an equal value replayed by currentTask
     * does not.
     */
    private fun handlePoaTask() {
        disposables.plusAssign(
            currentTask
                .filter { it is WorkflowState.TaskState }
                .cast(WorkflowState.TaskState::class.java)
                .map { it.workflowTask }
                .filter { task -> task is DocumentTask.PoaTask }
                .cast(DocumentTask.PoaTask::class.java)
                .distinctUntilChanged()
                .switchMap { poaTask ->
                    poaTaskProcessor.process(poaTask, _uiEvents.hide())
                }
                .subscribeOn(schedulersProvider.computation).observeOn(schedulersProvider.ui)
                .subscribe(
                    { outcome -> handlePoaOutcome(outcome) },
                    { AppLog.e(it, StringDecoder.decode("RfWKH")) }
                )
        )
    }

    /**
     * Submitted advances the workflow. Cancelled exits the flow without resetting currentTask.
     */
    private fun handleBelmeTraOutcome(outcome: BelmeTraModuleProcessor.BelmeTraOutcome) {
        when (outcome) {
            BelmeTraModuleProcessor.BelmeTraOutcome.Submitted -> resetState()
            BelmeTraModuleProcessor.BelmeTraOutcome.Cancelled ->
               _oneOffUiEvents.onNext(
                    OneOffUiEvent.FlowEvent.ExitFlow(OneOffUiEvent.FlowEvent.ExitFlow.ExitReason.USER_EXIT_FLOW))
        }
    }

    /**
     * workflowRunId and customBridgeUrl are read when each distinct task is switched in. A URL set
     * later applies only to the next distinct task.
     */
    private fun handleBelmeTraTask() {
        disposables.plusAssign(
            currentTask
                .filter { it is WorkflowState.TaskState }
                .cast(WorkflowState.TaskState::class.java)
                .map { it.workflowTask }
                .filter { task -> task is DocumentTask.BelmeTraModuleTask }
                .cast(DocumentTask.BelmeTraModuleTask::class.java)
                .distinctUntilChanged()
                .switchMap { poaTask ->
                    belmeTraModuleFlowProcessor.process(workflowConfig.workflowRunId, poaTask, _uiEvents.hide(), customBridgeUrl)
                }
                .subscribeOn(schedulersProvider.computation).observeOn(schedulersProvider.ui)
                .subscribe(
                    { outcome -> handleBelmeTraOutcome(outcome) },
                    { exception ->
                        _oneOffUiEvents.onNext(
                            OneOffUiEvent.FlowEvent.FlowError(
                                WorkflowLauncher.LauncherException.WrappedError(
                                    exception.message
                                    ?: StringDecoder.decode("RfWCE"),
                                )
                            )
                        )
                        // Logging happens after the flow error is emitted. The subscription has
                        // ended by then, so later module tasks are not processed.
                        AppLog.e(exception, StringDecoder.decode("RfWCY"))
                    }
                )
        )
    }

    /**
     * Completion of a retry task pushes Completed rather than Idle.
     */
    private fun handleRetryTask() {
        disposables.plusAssign(
            currentTask
                .filter { it is WorkflowState.TaskState }
                .cast(WorkflowState.TaskState::class.java)
                .map { it.workflowTask }
                .filter { task -> task is DocumentTask.RetryTask }
                .cast(DocumentTask.RetryTask::class.java)
                .distinctUntilChanged()
                .switchMap { retryTask ->
                    retryTaskProcessor.process(retryTask, _uiEvents.hide())
                }
                .subscribeOn(schedulersProvider.computation).observeOn(schedulersProvider.ui)
                .subscribe(
                    { resetState(false) },
                    { AppLog.e(it, StringDecoder.decode("RfWIB")) }
                )
        )
    }

    /**
     * Module results of the TaskBody type are turned into WrappedError flow errors that carry the
     * body text.
     */
    private fun handleErrorMessages() {
        disposables.plusAssign(
            _uiEvents.filter { it is CaptureFlowState.HostResultState.BelmeTraModuleState }
                .cast(CaptureFlowState.HostResultState.BelmeTraModuleState::class.java)
                .map { it.belmeTraModuleResult }
                .filter { it is TaskBody }
                .cast(TaskBody::class.java)
                .subscribe(
                    {
                        _oneOffUiEvents.onNext(
                            OneOffUiEvent.FlowEvent.FlowError(
                                WorkflowLauncher.LauncherException.WrappedError(it.body)
                            )
                        )
                    },
                    { AppLog.e(it, StringDecoder.decode("RfWlr")) }
                )
        )
    }

    /**
     * Failures are reported without resetting the state. The message is a fixed prefix joined to
     * taskName, and the reason is wrapped in a plain Exception. Equal consecutive failures are
     * reported once.
     */
    private fun handleTaskFailure() {
        disposables.plusAssign(
            currentTask
                .filter { it is WorkflowState.TaskState }
                .cast(WorkflowState.TaskState::class.java)
                .map { it.workflowTask }
                .filter { it is DocumentTask.TaskFailure }
                .cast(DocumentTask.TaskFailure::class.java)
                .distinctUntilChanged()
                .subscribe(
                    {
                        _oneOffUiEvents.onNext(
                            OneOffUiEvent.FlowEvent.FlowError(
                                WorkflowLauncher.LauncherException.WrappedFault(
                                    StringDecoder.decode("RfWGa") + it.taskName,
                                    Exception(it.reason),
                                )
                            )
                        )
                    },
                    { AppLog.e(it, StringDecoder.decode("RfWGC")) }
                )
        )
    }

    /**
     * Called by the completed-upload handler and passed to the backstack processor as its exit
     * callback. Both paths are tracked as a cancellation.
     */
    private fun exitFlow() {
        flowTracker.trackFlowCancellation()
        _oneOffUiEvents.onNext(OneOffUiEvent.FlowEvent.ExitFlow(OneOffUiEvent.FlowEvent.ExitFlow.ExitReason.USER_EXIT_FLOW))
    }

    /**
     * These three exit hooks only send tracking calls, labelled with the current state by
     * describeTask. They emit no events and change no state.
     */
    fun flowUserExit() {
        flowTracker.trackFlowUserExitButtonClicked(describeTask(currentTask.value))
    }

    fun flowUserExitCanceled() {
        flowTracker.trackFlowUserExitCanceled(describeTask(currentTask.value))
    }

    fun flowUserExitConfirmed() {
        flowTracker.trackFlowUserExitConfirmed(describeTask(currentTask.value))
    }

    /**
     * Two writers feed the toolbar state: the backstack processor's own states and the task-based
     * hide flag below.
     */
    private fun bindToolbarState() {
        disposables.plusAssign(
            backstackEventsProcessor
                .process(_uiEvents.hide(), ::exitFlow)
                .subscribeOn(schedulersProvider.computation).observeOn(schedulersProvider.ui)
                .subscribe(
                    _toolbarState::onNext,
                    { AppLog.e(it, StringDecoder.decode("RfWMY")) }
                )
        )
        // The copy is built from the latest toolbar value, so the back and exit flags set by the
        // backstack stream are kept.
        disposables.plusAssign(
            toTaskStates(currentTask)
                .subscribeOn(schedulersProvider.computation).observeOn(schedulersProvider.ui)
                .subscribe(
                    { task ->
                        val previousValue = _toolbarState.value ?: BackstackState()
                        // The toolbar is hidden only while the current task is a
                        // BelmeTraModuleTask; any other task sets shouldHideToolbar back to
                        // false.
                        _toolbarState.onNext(
                            previousValue.copy(
                                canBackToPreviousPage = previousValue.canBackToPreviousPage,
                                isFlowExitable = previousValue.isFlowExitable,
                                shouldHideToolbar = task is DocumentTask.BelmeTraModuleTask
                            )
                        )
                    },
                    { AppLog.e(it, StringDecoder.decode("RfWMw")) }
                )
        )
    }

    /**
     * A TaskState is labelled by its task's taskDefId, and the other known states get fixed
     * labels. When the subject holds no value yet, .value is null and falls to the else branch.
     */
    private fun describeTask(state: WorkflowState?): String = when {
        state == WorkflowState.Idle -> StringDecoder.decode("RfWfp")
        state is WorkflowState.TaskState -> state.workflowTask.taskDefId
        state == WorkflowState.Completed -> StringDecoder.decode("RfWfx")
        state == WorkflowState.Failed -> StringDecoder.decode("RfWfZ")
        else -> StringDecoder.decode("RfWfy")
    }


    /**
     * This is the only way screen events enter the view model. onNext is synchronous, so handlers
     * without observeOn, such as the result handlers and the initial navigation, run on the
     * caller's thread.
     */
    public fun dispatchUIEvent(uiEvent: CaptureFlowState) {
        _uiEvents.onNext(uiEvent)
    }

    /**
     * Disposing first stops every pipeline before the base class finishes clearing.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * This is separate from onCleared and not called by it, so the DI component is destroyed only
     * when a caller invokes this.
     */
    fun onDetach() {
        WorkflowComponent.destroy()
    }

    /**
     * This value is read only when a hosted web task starts; see handleBelmeTraTask.
     */
    fun setCustomBridgeUrl(url: String) {
        customBridgeUrl = url
    }
}
