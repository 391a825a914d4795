/*
 * RxJava predicate that keeps CaptureFlowState.HostResultState items, so each of its subtypes
 * passes too.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Predicate
import app.sdk.document.workflow.ui.state.CaptureFlowState

object ErrorEventFilter : Predicate<Any> {
  override fun test(t: Any): Boolean {
    return t is CaptureFlowState.HostResultState
  }
}
