/*
 * Hands each camera frame the flow emits to the fragment's handleCameraFrame, one at a time, in
 * emission order.
 */
package ixsafen.capture.ui.document

import kotlinx.coroutines.flow.FlowCollector
import com.app.client.sdk.capture.core.camera.CameraFrame

internal class ApplyValidationsCollector(private val fragment: CaptureFragment) : FlowCollector<CameraFrame> {
    override suspend fun emit(value: CameraFrame) {
        fragment.handleCameraFrame(value)
    }
}
