/*
 * RxJava mapping function that unwraps a SelfieOutcomeState into the CaptureEvent.ResultValue held
 * in its result property.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Function
import ixsafen.capture.ui.document.CaptureEvent
import app.sdk.document.workflow.ui.state.CaptureFlowState

internal object ResultValueMapper : Function<CaptureFlowState.HostResultState.SelfieOutcomeState, CaptureEvent.ResultValue> {
  /**
   * Accepts only that state type, so upstream items must already be narrowed to it, for example by
   * filtering and casting.
   */
  override fun apply(t: CaptureFlowState.HostResultState.SelfieOutcomeState): CaptureEvent.ResultValue {
    return t.result
  }
}
