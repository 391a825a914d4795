/*
 * Rx predicate that passes only CaptureResultState, the receiver type that CaptureResultProperty
 * reads from.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Predicate
import app.sdk.document.workflow.ui.state.CaptureFlowState

object ResultPredicateG : Predicate<Any>
{
    override fun test(o: Any): Boolean {
        return o is CaptureFlowState.CaptureResultState
    }
}
