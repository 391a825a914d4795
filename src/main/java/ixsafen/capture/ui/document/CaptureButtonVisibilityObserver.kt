/*
 * Mirrors the view model's boolean visibility flow onto the fragment's capture button.
 */
package ixsafen.capture.ui.document

import app.config2.capture.hide as hideView
import app.config2.capture.show as showView

/**
 * Shows or hides the capture button.
 */
internal class CaptureButtonVisibilityObserver(private val fragment: CaptureFragment) {

    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun observe() {
        fragment.viewModel.captureButtonVisibility.collect {
            with(fragment.binding.captureButton) {
                if (it) showView() else hideView()
            }
        }
    }
}
