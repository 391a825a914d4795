/*
 * Forwards each emitted capture result to the fragment's handler, one call per emission, in flow
 * order.
 */
package ixsafen.capture.ui.document

import kotlinx.coroutines.flow.FlowCollector

internal class CaptureResultCollector(private val fragment: CaptureFragment) : FlowCollector<CaptureEvent.ResultValue> {
    override suspend fun emit(result: CaptureEvent.ResultValue) {
        fragment.handleCaptureResult(result)
    }
}
