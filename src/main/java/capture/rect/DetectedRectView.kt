/*
 * Draws the latest reported detected rectangle on this layout. Update stores the converted rect
 * and requests a redraw, and onDraw then paints it filled and outlined. An Undetected result
 * clears the stored rect, so the next draw shows nothing.
 */
package capture.rect

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import app.config2.R
import app.config2.capture.getDimensionPixelOffset

internal class DetectedRectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val lineWidth = context.getDimensionPixelOffset(R.dimen.ixsafen_capture_frame_stroke_width).toFloat()

    private val fillPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.ixsafen_doc_capture_detected_rectangle_fill_color)
    }

    private val strokePaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.ixsafen_doc_capture_detected_rectangle_stroke_color)
        strokeWidth = lineWidth
    }

    private var detectedRect: RectF? = null

    init {
        // A ViewGroup skips onDraw by default, so clearing this flag is what lets the rectangle
        // drawing run at all.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        detectedRect?.let {
            canvas.drawRect(it, fillPaint)
            // The stroke is drawn after the fill so the outline stays on top of the fill colour.
            canvas.drawRect(it, strokePaint)
        }
    }

    internal fun update(detectedRectResult: DetectedRectResult) {
        // Any result other than Found, which here means Undetected, clears the rect.
        detectedRect = when (detectedRectResult) {
            is DetectedRectResult.Found -> detectedRectResult.rect.toRectF()
            else -> null
        }

        invalidate()
    }
}
