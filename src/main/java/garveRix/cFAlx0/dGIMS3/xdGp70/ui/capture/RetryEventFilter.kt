/*
 * Rx predicate passing only RetryState values, so a filtered stream can then be cast to
 * RetryState.
 */
package garveRix.cFAlx0.dGIMS3.xdGp70.ui.capture

import io.reactivex.rxjava3.functions.Predicate
import app.sdk.document.workflow.ui.state.CaptureFlowState.HostResultState.RetryState

internal object RetryEventFilter : Predicate<Any> {

  override fun test(t: Any): Boolean {
    return t is RetryState
  }
}
