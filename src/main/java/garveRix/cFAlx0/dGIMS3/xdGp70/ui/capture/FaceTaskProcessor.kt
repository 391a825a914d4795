package garveRix.cFAlx0.dGIMS3.xdGp70.ui.capture

import app.sdk.document.workflow.ui.state.CaptureFlowState
import com.sdk.workflow.core.workflow.DocumentTask
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Runs a face (liveness video) task through [FaceCaptureWorkflow] over the screen's events; the
 * task is done once the workflow reports its video submitted.
 */
internal class FaceTaskProcessor @Inject constructor(private val faceCaptureWorkflow: FaceCaptureWorkflow) {

    /** What [FaceCaptureWorkflow] reports: capture (re)started, or the task submitted. */
    sealed class Result {
        object Started : Result()
        object Completed : Result()
    }

    /** What the view model acts on. */
    sealed class FaceOutcome {
        object FaceCompleted : FaceOutcome()
        object FaceRetry : FaceOutcome()
        object FaceFailed : FaceOutcome()
    }

    fun process(task: DocumentTask, uiEvents: Observable<CaptureFlowState>): Observable<FaceOutcome> =
        uiEvents.compose(faceCaptureWorkflow.process(task as DocumentTask.WorkflowTask))
            .filter { it == Result.Completed }
            .map { FaceOutcome.FaceCompleted }
}
