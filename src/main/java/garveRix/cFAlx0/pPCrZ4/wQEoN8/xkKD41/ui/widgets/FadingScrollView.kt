/*
 * A vertical scroll view whose top and bottom edges fade into a fixed color, hinting at more
 * content, with the fade length and color taken from resources.
 */
package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.ui.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import app.config2.R
import app.config2.capture.getDimensionPixelSize as getDimensionPixelSize2

/**
 * Notify the user that there is more content using a gradient.
 */
class FadingScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    NestedScrollView(context, attrs, defStyleAttr) {
    init {
        val fadingEdgeLength = context.getDimensionPixelSize2(R.dimen.ixsafen_scroll_view_fading_edge_length)
        setFadingEdgeLength(fadingEdgeLength)
        isVerticalFadingEdgeEnabled = true
    }

    /**
     * A non-zero solid color makes the framework paint fading edges as a gradient to this color
     * rather than fading the content's alpha.
     */
    override fun getSolidColor(): Int {
        return ContextCompat.getColor(context, R.color.ixsafen_scroll_view_fading_edge_color)
    }
}
