/*
 * RxJava predicate that keeps only WorkflowState.TaskState items, subtypes included, and drops
 * everything else.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Predicate
import app.sdk.document.workflow.ui.state.WorkflowState

object WorkflowEventFilter : Predicate<Any> {
    override fun test(o: Any): Boolean {
        return o is WorkflowState.TaskState
    }
}
