/*
 * Collects applyValidationsFlow into a frame collector, suspending until the flow completes or is
 * cancelled.
 */
package ixsafen.capture.ui.document

internal suspend fun CaptureFragment.applyValidationsLauncher() {
    viewModel.applyValidationsFlow.collect(ApplyValidationsCollector(this))
}
