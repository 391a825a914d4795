/*
 * RxJava predicate applying the same WorkflowState.TaskState check as WorkflowEventFilter.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Predicate
import app.sdk.document.workflow.ui.state.WorkflowState

object WorkflowTaskFilter: Predicate<Any> {
    override fun test(o: Any): Boolean {
        return o is WorkflowState.TaskState
    }
}
