/*
 * Passes each non-null start-capture value to the fragment's capture method; null values are
 * skipped.
 */
package ixsafen.capture.ui.document

import kotlinx.coroutines.flow.filterNotNull

/**
 * Starts document capture when requested.
 */
internal class StartCaptureObserver(private val fragment: CaptureFragment) {

    suspend fun observe() {
        fragment.viewModel.startCapture.filterNotNull().collect { fragment.capture(it) }
    }
}
