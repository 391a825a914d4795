/*
 * Rx predicate that passes only AvcHostState, the receiver type that AvcHostResultProperty reads
 * from.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Predicate
import app.sdk.document.workflow.ui.state.CaptureFlowState

object ResultPredicateB : Predicate<Any>
{
    override fun test(o: Any): Boolean
    {
        return o is CaptureFlowState.HostResultState.AvcHostState
    }
}
