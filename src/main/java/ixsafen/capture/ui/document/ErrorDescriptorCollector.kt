/*
 * Passes each emitted title-subtitle pair to the fragment's error handler, in the order the flow
 * emits them.
 */
package ixsafen.capture.ui.document

import app.exceptions.TitleSubtitlePair
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorDescriptorCollector(private val fragment: CaptureFragment) : FlowCollector<TitleSubtitlePair> {
    override suspend fun emit(descriptor: TitleSubtitlePair) {
        fragment.handleErrorDescriptor(descriptor)
    }
}
