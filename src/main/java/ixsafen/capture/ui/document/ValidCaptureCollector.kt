/*
 * Routes each validation result to the fragment, marking the capture accepted or discarding it.
 */
package ixsafen.capture.ui.document

import kotlinx.coroutines.flow.FlowCollector

internal class ValidCaptureCollector(private val fragment: CaptureFragment) : FlowCollector<CaptureViewModel.ValidationResult> {
    override suspend fun emit(value: CaptureViewModel.ValidationResult) {
        // Only isValid decides the branch; every false result discards the capture.
        if (value.isValid) {
            fragment.setCaptureAccepted(true)
        } else {
            fragment.onCaptureDiscarded()
        }
    }
}
