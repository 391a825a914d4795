/*
 * RxJava predicate that keeps only the DocumentOutcomeState subtype of
 * CaptureFlowState.HostResultState and drops every other item.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Predicate
import app.sdk.document.workflow.ui.state.CaptureFlowState

object ErrorEventTypeFilter : Predicate<Any> {
  override fun test(t: Any): Boolean {
    return t is CaptureFlowState.HostResultState.DocumentOutcomeState
  }
}
