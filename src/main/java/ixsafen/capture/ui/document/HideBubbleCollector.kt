package ixsafen.capture.ui.document

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for the post-capture bubble flow that only ever hides the bubble.
 */
internal class HideBubbleCollector(private val fragment: CaptureFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The emitted value is ignored; every emission hides the bubble.
        fragment.setBubbleVisible(false)
    }
}
