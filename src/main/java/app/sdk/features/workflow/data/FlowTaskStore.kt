package app.sdk.features.workflow.data

import io.reactivex.rxjava3.subjects.BehaviorSubject
import com.sdk.workflow.internal.di.WorkflowScope
import app.sdk.document.workflow.ui.state.WorkflowState
import javax.inject.Inject

@WorkflowScope
internal class FlowTaskStore @Inject constructor() {
    /**
     * New subscribers get Idle until another state is pushed.
     */
    val flowTask: BehaviorSubject<WorkflowState> = BehaviorSubject.createDefault(WorkflowState.Idle)
}
