package ixsafen.capture.ui.document

import com.sdk.android.capture.internal.util.hideView
import com.sdk.android.capture.internal.util.showView

/**
 * Shows or hides the capture button.
 */
internal class CaptureButtonVisibilityObserver(private val fragment: CaptureFragment) {

    suspend fun observe() {
        fragment.viewModel.captureButtonVisibility.collect {
            with(fragment.binding.captureButton) {
                // Each emission reapplies visibility: true shows the button, false hides it, so
                // the latest value wins.
                if (it) showView() else hideView()
            }
        }
    }
}
