/*
 * Rx predicate that passes only CaptureFlowState.ResumedState, the input type ResultSwitchMapper
 * accepts.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Predicate
import app.sdk.document.workflow.ui.state.CaptureFlowState

object ResultPredicateA : Predicate<Any>
{
    override fun test(o: Any): Boolean {
        return o is CaptureFlowState.ResumedState
    }
}
