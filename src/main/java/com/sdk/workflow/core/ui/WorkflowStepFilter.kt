/*
 * RxJava predicate that keeps only DocumentTask.WorkflowTaskStarted items and rejects all others.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Predicate
import com.sdk.workflow.core.workflow.DocumentTask

object WorkflowStepFilter : Predicate<Any> {
    override fun test(o: Any): Boolean {
        return o is DocumentTask.WorkflowTaskStarted
    }
}
