/*
 * Public RxJava mapping function that pulls the DocumentTask out of a WorkflowState.TaskState's
 * workflowTask property; upstream items must already be TaskState instances.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Function
import com.sdk.workflow.core.workflow.DocumentTask
import app.sdk.document.workflow.ui.state.WorkflowState

object WorkflowEventTaskMapper : Function<WorkflowState.TaskState, DocumentTask> {
    override fun apply(j: WorkflowState.TaskState): DocumentTask {
        return j.workflowTask
    }
}
