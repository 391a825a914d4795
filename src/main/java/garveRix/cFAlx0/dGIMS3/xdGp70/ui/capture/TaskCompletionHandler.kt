package garveRix.cFAlx0.dGIMS3.xdGp70.ui.capture

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

import com.app.domain.driver.navigation.showSubmitting
import com.app.domain.driver.domain.CompletionUseCase
import com.sdk.workflow.core.workflow.DocumentTask
import com.app.domain.driver.ui.WalkingMergeRequest
import app.sdk.document.workflow.ui.state.CaptureFlowState
import javax.inject.Inject
import com.verification.core.document.common.ui.poa.model.DocumentComponentOwner
import app.config2.flow.navigation.Navigator

/**
 * Handles the POA step: opens the POA screen and turns the POA results reported by the UI into
 * task outcomes. A submit result sends the task completion before the outcome is emitted.
 */
class TaskCompletionHandler @Inject constructor(
    private val navigator: Navigator,
    private val completionUseCase: CompletionUseCase
) {

    /**
     * Navigates to the POA screen, then emits the result carried by each POA host event.
     */
    private fun poaActions(uiEvents: Observable<CaptureFlowState>): Observable<DocumentComponentOwner.PoaAction> =
        Completable.fromAction { navigator.navigate(WalkingMergeRequest()) }
            .andThen(
                uiEvents
                    .filter { it is CaptureFlowState.HostResultState.PoaHostState }
                    .cast(CaptureFlowState.HostResultState.PoaHostState::class.java)
                    .map { hostState -> hostState.poaResult }
            )

    /**
     * Each subscription navigates to the POA screen again. switchMap drops an unfinished
     * submission when a newer POA action arrives, so its SubmittedOutcome is never emitted. A
     * failed completion is not caught here and ends the returned stream with that error.
     */
    fun process(poaTask: DocumentTask.PoaTask, uiEventObservable: Observable<CaptureFlowState>): Observable<TaskOutcome> =
        poaActions(uiEventObservable).switchMap { action ->
            when (action) {
                // Cancel and Close emit at once and never call the completion use case.
                DocumentComponentOwner.PoaAction.Cancel -> Observable.just(TaskOutcome.CancelledOutcome)

                DocumentComponentOwner.PoaAction.Close -> Observable.just(TaskOutcome.ClosedOutcome)

                is DocumentComponentOwner.PoaAction.Submit ->
                    completionUseCase
                        .execute(poaTask, action.documentId)
                        .doOnSubscribe { showSubmitting(navigator) }
                        .andThen(Observable.just(TaskOutcome.SubmittedOutcome))
            }
        }

    /** Outcomes emitted by [process]. */
    sealed class TaskOutcome {
        object ClosedOutcome : TaskOutcome()

        object CancelledOutcome : TaskOutcome()

        /**
         * Emitted only after the completion use case has completed without error.
         */
        object SubmittedOutcome : TaskOutcome()
    }
}
