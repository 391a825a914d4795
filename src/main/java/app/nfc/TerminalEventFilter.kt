/*
 * Rx predicate passing only the terminal capture states, Success and Failure.
 */
package app.nfc

import io.reactivex.rxjava3.functions.Predicate

private object TerminalEventFilter : Predicate<CaptureState> {
    override fun test(state: CaptureState): Boolean = state is CaptureState.Success || state is CaptureState.Failure
}
