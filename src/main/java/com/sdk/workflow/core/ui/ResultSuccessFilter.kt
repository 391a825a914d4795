/*
 * RxJava predicate that keeps only the SelfieOutcomeState subtype of
 * CaptureFlowState.HostResultState and drops every other item.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Predicate
import app.sdk.document.workflow.ui.state.CaptureFlowState

object ResultSuccessFilter : Predicate<Any> {
  override fun test(t: Any): Boolean {
    return t is CaptureFlowState.HostResultState.SelfieOutcomeState
  }
}
