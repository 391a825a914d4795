/*
 * Keeps the capture button shown or hidden to match each value of the view model's visibility
 * flow, suspending while it collects.
 */
package ui.capture

import app.config2.capture.hide
import app.config2.capture.show
import ixsafen.capture.ui.document.CaptureFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CaptureFragment.collectCaptureButtonVisibility() {
    viewModel.captureButtonVisibility.collectLatest { isVisible ->
        with(binding.captureButton) {
            if (isVisible) show() else hide()
        }
    }
}
