package app.capture

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The document capture screen's overlay: the outline a document side is fitted into, drawn over
 * the camera preview.
 */
class CaptureOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    fun interface OnViewLaidOutListener {
        fun onViewLaidOut(overlayRect: RectF, overlayFrame: RectF)
    }

    var onViewLaidOutListener: OnViewLaidOutListener? = null

    internal val strokeWidth: () -> Float = StrokeWidthSupplier(this)
    internal val dashLength: () -> Float = DashLengthSupplier(this)
    private val strokePaint by lazy { DocumentOverlayStrokePaint(this)() }

    /** The outline in this view's coordinates, as last laid out. */
    var overlayFrame = RectF()
        private set

    /** The outline within [view]: 90% of its width, an ID card's 85.6 x 54 mm shape, centred. */
    fun overlayRect(view: View): RectF {
        val width = view.width * 0.9f
        val height = width * 54f / 85.6f
        val left = (view.width - width) / 2
        val top = (view.height - height) / 2
        overlayFrame = RectF(left, top, left + width, top + height)
        return overlayFrame
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        OnPreDrawLayoutRunnable(this, this).run()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(overlayFrame, strokePaint)
    }
}
