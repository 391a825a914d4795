/*
 * Relays each warning from the view model to the fragment's handler, taking the next only after
 * the handler returns.
 */
package ixsafen.capture.ui.document

import upload.UploadWarning

internal class BinaryUploadWarningObserver(
    private val fragment: CaptureFragment
) {
    suspend fun observe() {
        // Suspends the caller until the flow ends or the calling coroutine is cancelled.
        fragment.viewModel.binaryUploadWarning.collect { forwardBinaryUploadWarning(fragment, it) }
    }

    companion object {
        private suspend fun forwardBinaryUploadWarning(
            fragment: CaptureFragment,
            warning: UploadWarning
        ) = fragment.handleBinaryUploadWarning(warning)
    }
}
