package com.sdk.workflow.internal.network

import app.sdk.document.workflow.ui.state.MediaUpload
import com.sdk.workflow.core.workflow.DocumentTask
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe

/**
 * The workflow run's side of the server: the task the run is waiting on, and a task's completion
 * with the uploads it produced. WorkflowModule asks the SDK's client for it.
 */
interface WorkflowApi {

    /** The run's current task; empty while the server has none ready yet. */
    fun getCurrentTask(workflowRunId: String): Maybe<DocumentTask>

    /** Completes [task] of the run, reporting [uploads]. */
    fun completeTask(workflowRunId: String, task: DocumentTask, uploads: List<MediaUpload>): Completable
}
