/*
 * Builds a new dashed, anti-aliased stroke Paint for the face oval on each call, taking its theme
 * color and stroke width from resources.
 */
package app.capture

import android.graphics.DashPathEffect
import android.graphics.Paint
import com.app.mobile.sdk.core.R
import app.config2.capture.getThemeColor as getColorFromAttr
import app.config2.capture.getDimensionFromRes

internal class OvalDashPaint(
    private val overlay: CaptureOverlayView
) : () -> Paint {
    override fun invoke() =
        Paint().apply {
            color = overlay.context.getColorFromAttr(R.attr.ixsafenColorContentMainDark)
            style = Paint.Style.STROKE
            strokeWidth = overlay.context.getDimensionFromRes(R.dimen.ixsafen_liveness_face_detected_oval_stroke_width)
            isAntiAlias = true
            // The dash and the gap both use the overlay's dash length, so a length of 10 px gives
            // equal 10 px dashes and gaps, starting at phase zero.
            pathEffect = DashPathEffect(floatArrayOf(overlay.dashLength(), overlay.dashLength()), 0F)
        }
}
