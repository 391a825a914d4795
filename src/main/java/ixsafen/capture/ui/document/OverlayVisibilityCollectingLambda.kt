/*
 * Suspends while forwarding overlay-visibility changes from the view model to the fragment.
 */
package ixsafen.capture.ui.document

internal class OverlayVisibilityCollectingLambda(private val fragment: CaptureFragment) {
    suspend operator fun invoke() {
        fragment.viewModel.shouldHideOverlay.collect(OverlayVisibilityCollector(fragment))
    }
}
