/*
 * Returns the overlay stroke width dimension in pixels as an unrounded Float, unlike the dash
 * length.
 */
package app.capture

import com.app.mobile.sdk.core.R

internal class StrokeWidthSupplier(
    private val overlay: CaptureOverlayView
) : () -> Float {
    override fun invoke() = overlay.context
            .resources
            .getDimension(R.dimen.ixsafen_doc_capture_overlay_stroke_width)
}
