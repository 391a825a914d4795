/*
 * Module-internal RxJava mapping function that returns a WorkflowState.TaskState's workflowTask,
 * matching WorkflowEventTaskMapper; upstream items must already be TaskState.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Function
import com.sdk.workflow.core.workflow.DocumentTask
import app.sdk.document.workflow.ui.state.WorkflowState

internal object WorkflowTaskMapper : Function<WorkflowState.TaskState, DocumentTask> {
    override fun apply(j: WorkflowState.TaskState): DocumentTask {
        return j.workflowTask
    }
}
