/*
 * Rx mapping function that turns each ResumedState into a subscription to the wrapped observable,
 * ended by pause events from the view model's event stream.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import app.sdk.document.workflow.ui.state.CaptureFlowState

// On resume, mirrors the given observable until the next paused state is emitted.
internal class ResultSwitchMapper<T, R>(private val observable: Observable<T>, private val viewModel: WorkflowViewModel) :
    Function<CaptureFlowState.ResumedState, ObservableSource<out T>> {
    override fun apply(state: CaptureFlowState.ResumedState): ObservableSource<out T> {
        // The state argument goes unused, and each call builds a new takeUntil chain over the same
        // observable; cast follows the filter, so it cannot fail.
        return observable
            .takeUntil(viewModel.eventStream<Any>()
                .filter(ResultPredicateI)
                .cast(CaptureFlowState.PausedState::class.java))
    }
}
