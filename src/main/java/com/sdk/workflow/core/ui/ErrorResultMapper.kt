/*
 * RxJava mapping function that unwraps a DocumentOutcomeState into the DocumentHost.ErrorResult
 * held in its result property.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Function
import ui.capture.DocumentHost
import app.sdk.document.workflow.ui.state.CaptureFlowState

internal object ErrorResultMapper : Function<CaptureFlowState.HostResultState.DocumentOutcomeState, DocumentHost.ErrorResult> {
  /**
   * Accepts only that state type, so upstream items must already be narrowed to it, for example by
   * filtering and casting.
   */
  override fun apply(t: CaptureFlowState.HostResultState.DocumentOutcomeState): DocumentHost.ErrorResult {
    return t.result
  }
}
