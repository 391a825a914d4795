package garveRix.cFAlx0.dGIMS3.xdGp70.ui.capture

import app.belmetra.model.CancelResult
import app.belmetra.model.ModuleInfo
import app.belmetra.model.SimpleParcelable
import app.belmetra.model.SingletonParcelable
import app.belmetra.model.TaskReference
import app.belmetra.model.WorkflowTask
import app.config2.flow.navigation.Navigator
import app.sdk.document.workflow.ui.state.CaptureFlowState
import com.sdk.workflow.core.ui.WebModuleScreen
import com.sdk.workflow.core.workflow.DocumentTask
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import kotlinx.serialization.json.Json
import javax.inject.Inject

/**
 * Runs a web module task: opens the hosted web module with the task as its studio info (the
 * module completes the task with the server itself), then turns its results into outcomes. A
 * TaskBody result is the module's error, which the view model reports.
 */
class BelmeTraModuleProcessor @Inject constructor(private val navigator: Navigator) {

    sealed class BelmeTraOutcome {
        object Submitted : BelmeTraOutcome()
        object Cancelled : BelmeTraOutcome()
    }

    fun process(
        workflowRunId: String,
        task: DocumentTask.BelmeTraModuleTask,
        uiEvents: Observable<CaptureFlowState>,
        customBridgeUrl: String?
    ): Observable<BelmeTraOutcome> {
        val studioInfo = Json.encodeToString(
            WorkflowTask.serializer(),
            WorkflowTask(workflowRunId, TaskReference(task.taskDefId, task.taskId), task.configuration)
        )
        return Completable.fromAction {
            navigator.navigate(WebModuleScreen(ModuleInfo(task.moduleName, studioInfo = studioInfo), customBridgeUrl))
        }.andThen(
            uiEvents.filter { it is CaptureFlowState.HostResultState.BelmeTraModuleState }
                .cast(CaptureFlowState.HostResultState.BelmeTraModuleState::class.java)
                .map { it.belmeTraModuleResult }
        ).concatMap { result ->
            when (result) {
                is SingletonParcelable -> Observable.just(BelmeTraOutcome.Submitted)
                is SimpleParcelable, is CancelResult -> Observable.just(BelmeTraOutcome.Cancelled)
                else -> Observable.empty()
            }
        }
    }
}
