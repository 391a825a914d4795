/*
 * Collects validCaptureFlow into the result collector, suspending until it completes or is
 * cancelled.
 */
package ixsafen.capture.ui.document

internal suspend fun CaptureFragment.validCaptureLauncher() {
    viewModel.validCaptureFlow.collect(ValidCaptureCollector(this))
}
