/*
 * Suspends while collecting the fragment view model's state, passing each emitted value to
 * handleState.
 */
package app.config2.capture

import ixsafen.capture.ui.document.CaptureFragment

object StateObserverCoroutine {
    internal suspend fun CaptureFragment.observeState() {
        viewModel.state.collect(::handleState)
    }
}
