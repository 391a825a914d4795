package ixsafen.capture.ui.document

import app.config2.capture.collectNonNull

/**
 * Forwards the document format dialog title to the fragment.
 */
internal class DocFormatObserver(private val fragment: CaptureFragment) {

    suspend fun observe() {
        // Runs in the caller's coroutine; cancelling that coroutine stops forwarding titles.
        fragment.viewModel.docFormatDialogTitleFlow.collectNonNull(fragment::notifyDocFormat)
    }

}
