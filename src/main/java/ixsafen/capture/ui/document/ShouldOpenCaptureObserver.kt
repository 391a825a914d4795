package ixsafen.capture.ui.document

/**
 * Opens the capture screen when requested.
 */
internal class ShouldOpenCaptureObserver(private val fragment: CaptureFragment) {

    suspend fun observe() {
        fragment.viewModel.shouldOpenCaptureScreen.collect {
            // A false value does nothing; it never closes an already opened screen.
            if (it) fragment.openCaptureScreen()
        }
    }
}
