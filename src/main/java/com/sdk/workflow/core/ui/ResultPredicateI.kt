/*
 * Rx predicate that passes only PausedState; ResultSwitchMapper uses it to find its stop signal.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Predicate
import app.sdk.document.workflow.ui.state.CaptureFlowState

object ResultPredicateI : Predicate<Any>
{
    override fun test(o: Any): Boolean {
        return o is CaptureFlowState.PausedState
    }
}
