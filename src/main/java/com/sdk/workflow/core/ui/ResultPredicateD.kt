/*
 * Rx predicate that passes any CaptureFlowState.HostResultState instance, including subtypes, and
 * rejects every other value.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Predicate
import app.sdk.document.workflow.ui.state.CaptureFlowState

object ResultPredicateD : Predicate<Any>
{
    override fun test(o: Any): Boolean
    {
        return o is CaptureFlowState.HostResultState
    }
}
