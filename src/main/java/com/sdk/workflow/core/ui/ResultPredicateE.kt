package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Predicate
import app.sdk.document.workflow.ui.state.CaptureFlowState

object ResultPredicateE : Predicate<Any>
{
    override fun test(o: Any): Boolean {
        // Keeps only PageHostState, which is the input type ResultMapperA expects.
        return o is CaptureFlowState.HostResultState.PageHostState
    }
}
