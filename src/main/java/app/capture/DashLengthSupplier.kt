/*
 * Reads the oval dash length dimension as whole pixels and returns it as a Float.
 */
package app.capture

import com.app.mobile.sdk.core.R

internal class DashLengthSupplier(
    private val overlay: CaptureOverlayView
) : () -> Float {
    override fun invoke() = overlay.resources
            .getDimensionPixelSize(R.dimen.ixsafen_liveness_face_detection_oval_dash_length)
            .toFloat()
}
