/*
 * Asks the fragment to refresh its overlay visibility each time the view model emits a new value.
 */
package ixsafen.capture.ui.document

import kotlinx.coroutines.flow.FlowCollector

internal class OverlayVisibilityCollector(private val fragment: CaptureFragment) : FlowCollector<Boolean> {
    override suspend fun emit(hideOverlay: Boolean) {
        fragment.updateOverlayVisibility()
    }
}
