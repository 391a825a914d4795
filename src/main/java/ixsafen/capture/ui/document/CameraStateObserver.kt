/*
 * Passes each camera state from the view model to the fragment's handler, one at a time, in
 * emission order.
 */
package ixsafen.capture.ui.document

internal class CameraStateObserver(
    private val fragment: CaptureFragment
) {
    suspend fun observe() {
        // Never returns while the flow keeps emitting.
        fragment.viewModel.cameraState.collect { forwardCameraState(fragment, it) }
    }

    companion object {
        private suspend fun forwardCameraState(
            fragment: CaptureFragment,
            cameraState: CameraState
        ) = fragment.handleCameraState(cameraState)
    }
}
