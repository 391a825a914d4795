/*
 * Holds a watermark layout. Each of the three constructors inflates that layout into this
 * FrameLayout and then calls setDarkBackground on the watermark view.
 */
package app.ui.watermark

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.quanenix.android.sdk.capture.databinding.WatermarkBinding

class WatermarkLayout : FrameLayout {

    constructor(context: Context) : super(context) {
        // The two-argument inflate attaches the inflated views directly to this layout as its
        // children, so nothing else has to add them.
        WatermarkBinding.inflate(LayoutInflater.from(context), this).apply {
            watermark.setDarkBackground()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        WatermarkBinding.inflate(LayoutInflater.from(context), this).apply {
            watermark.setDarkBackground()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        WatermarkBinding.inflate(LayoutInflater.from(context), this).apply {
            watermark.setDarkBackground()
        }
    }

}
