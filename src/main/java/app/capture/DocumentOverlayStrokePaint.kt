/*
 * Builds a new anti-aliased stroke Paint for the document overlay outline on each call, taking its
 * theme color and stroke width from the overlay.
 */
package app.capture

import android.graphics.Paint
import com.app.mobile.sdk.core.R
import app.config2.capture.getThemeColor as getColorFromAttr

internal class DocumentOverlayStrokePaint(
    private val overlay: CaptureOverlayView
) : () -> Paint {
    override fun invoke() = Paint().apply {
        isAntiAlias = true
        color = overlay.context.getColorFromAttr(R.attr.ixsafenColorDocumentOverlayStroke)
        strokeWidth = overlay.strokeWidth()
        style = Paint.Style.STROKE
    }
}
