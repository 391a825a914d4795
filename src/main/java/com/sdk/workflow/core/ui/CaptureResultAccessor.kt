/*
 * Kotlin property reference that reads captureResult from a CaptureFlowState.CaptureResultState,
 * so it can be used wherever a one-argument property or function is expected.
 */
package com.sdk.workflow.core.ui

import app.sdk.document.workflow.ui.state.CaptureFlowState
import kotlin.jvm.internal.PropertyReference1Impl
import runtime.strings.StringDecoder

internal object CaptureResultAccessor : PropertyReference1Impl(
  CaptureFlowState.CaptureResultState::class.java,
  StringDecoder.decode("RfWFQ"),
  StringDecoder.decode("RfWFn"),
  0
) {
  /**
   * The unchecked cast means a receiver of any other type, null included, throws instead of
   * yielding null.
   */
  override fun get(receiver: Any?): Any? {
    return (receiver as CaptureFlowState.CaptureResultState).captureResult
  }
}
