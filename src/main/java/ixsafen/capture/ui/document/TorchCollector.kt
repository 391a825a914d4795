/*
 * Passes each emitted Boolean unchanged to the fragment's setTorchEnabled, in emission order.
 */
package ixsafen.capture.ui.document

import kotlinx.coroutines.flow.FlowCollector

internal class TorchCollector(private val fragment: CaptureFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.setTorchEnabled(value)
    }
}
