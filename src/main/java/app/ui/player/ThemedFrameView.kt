/*
 * Builds on ThemedBaseView and, in each constructor, inflates ThemedLayoutBinding straight into
 * itself.
 */
package app.ui.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.quanenix.android.sdk.capture.internal.flow.steps.capture.ui.capture.view.common.ThemedBaseView

import app.ui.binding.ThemedLayoutBinding

class ThemedFrameView : ThemedBaseView {
    constructor(context: Context) : super(context) {
        // Passing true for attachToParent adds the inflated views to this view at once, so they
        // exist as soon as any constructor returns.
        ThemedLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        ThemedLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        ThemedLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
