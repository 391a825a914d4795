/*
 * RxJava predicate that keeps CaptureFlowState.HostResultState items of any subtype and drops
 * everything else.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Predicate
import app.sdk.document.workflow.ui.state.CaptureFlowState

object ResultEventFilter : Predicate<Any> {
  override fun test(t: Any): Boolean {
    return t is CaptureFlowState.HostResultState
  }
}
