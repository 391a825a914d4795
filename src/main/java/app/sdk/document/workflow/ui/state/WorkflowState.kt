/*
 * Models a workflow screen's state as idle, running a DocumentTask, completed or failed; only
 * TaskState carries data.
 */
package app.sdk.document.workflow.ui.state

import com.sdk.workflow.core.workflow.DocumentTask

sealed class WorkflowState {
    object Idle : WorkflowState()
    data class TaskState(val workflowTask: DocumentTask) : WorkflowState()
    object Completed : WorkflowState()
    object Failed : WorkflowState()
}
