/*
 * Builds a new anti-aliased stroke Paint on every call, colored from a theme attribute on the
 * overlay's context; no stroke width is set.
 */
package app.capture

import android.graphics.Paint
import com.app.mobile.sdk.core.R
import app.config2.capture.getThemeColor as getColorFromAttr

internal class ContentStrokePaint(
    private val overlay: CaptureOverlayView
) : () -> Paint {
    override fun invoke() = Paint().apply {
        color = overlay.context.getColorFromAttr(R.attr.ixsafenColorContentMainDark)
        style = Paint.Style.STROKE
        isAntiAlias = true
    }
}
