package ixsafen.capture.ui.document

/**
 * Notifies the fragment when the manual fallback delay has finished.
 */
internal class ManualFallbackObserver(private val fragment: CaptureFragment) {

    suspend fun observe() {
        // Suspends until the flow completes or the calling coroutine is cancelled.
        fragment.viewModel.manualFallbackDelayFinished.collect {
            fragment.onManualFallbackDelayFinished()
        }
    }
}
