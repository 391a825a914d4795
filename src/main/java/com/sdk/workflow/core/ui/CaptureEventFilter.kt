/*
 * RxJava predicate that passes only CaptureFlowState.CaptureResultState items, subtypes included,
 * and drops everything else.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Predicate
import app.sdk.document.workflow.ui.state.CaptureFlowState

object CaptureEventFilter : Predicate<Any> {
  override fun test(t: Any): Boolean {
    return t is CaptureFlowState.CaptureResultState
  }
}
