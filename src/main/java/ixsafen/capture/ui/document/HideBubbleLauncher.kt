/*
 * Collects the bubble-hiding flow, suspending the caller until it completes or is cancelled.
 */
package ixsafen.capture.ui.document

internal suspend fun CaptureFragment.hideBubbleLauncher() {
    viewModel.hidePostCaptureValidationBubbleFlow.collect(HideBubbleCollector(this))
}
