/*
 * Collects shouldEnableTorch into the torch collector, suspending until it completes or is
 * cancelled.
 */
package ixsafen.capture.ui.document

internal suspend fun CaptureFragment.torchLauncher() {
    viewModel.shouldEnableTorch.collect(TorchCollector(this))
}
