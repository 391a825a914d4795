package app.sdk.workflow.core.workflow

import app.common.SchedulerProvider
import app.sdk.document.workflow.ui.state.WorkflowState
import app.sdk.workflow.WorkflowConfig
import com.sdk.workflow.internal.network.WorkflowApi
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider

/**
 * Asks the server for the run's next task once the previous one is done (Idle) or at the start and
 * after a retry (Completed), and keeps asking until one is ready. While a task runs, or after a
 * failure, there is nothing to poll. The API is asked for at the first poll, so a client that
 * can't be made ends the poll with that error.
 */
class WorkflowPoller @Inject constructor(
    private val workflowApi: Provider<WorkflowApi>,
    private val workflowConfig: WorkflowConfig,
    private val schedulerProvider: SchedulerProvider
) {

    fun pollTasks(state: WorkflowState): Observable<WorkflowState> = when (state) {
        WorkflowState.Idle, WorkflowState.Completed ->
            Observable.interval(0, POLL_INTERVAL_MILLIS, TimeUnit.MILLISECONDS, schedulerProvider.timer)
                .concatMapMaybe { workflowApi.get().getCurrentTask(workflowConfig.workflowRunId) }
                .take(1)
                .map { WorkflowState.TaskState(it) }

        is WorkflowState.TaskState, WorkflowState.Failed -> Observable.empty()
    }

    companion object {
        const val POLL_INTERVAL_MILLIS = 1000L
    }
}
