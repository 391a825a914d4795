/*
 * Extension helpers for Android views, text views, drawables and motion events that the capture
 * screens share. Visibility setters either change visibility plainly or, through the parent's
 * LayoutTransition, switch off just the appearing or disappearing animation for that one change.
 * Text helpers work out line heights and text sizes from the view's own paint, and the measuring
 * helpers also set the view's text size while they measure. Other helpers fill a LinearLayout with
 * numbered StepViews, search a view tree for matching text and run code once after the next
 * layout.
 */
package app.config2.capture

import android.animation.LayoutTransition
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import app.config2.R
import capture.flow.ui.StepView
import runtime.strings.StringDecoder

fun View.updateLayoutParams(
        closure: ViewGroup.LayoutParams.() -> Unit
) {
    // Changes the existing params in place, then assigns them back so the view takes the change
    // and requests a new layout.
    layoutParams = applyLayoutParams(layoutParams, closure)
}

fun ViewGroup.updateLayoutParams(
        closure: ViewGroup.LayoutParams.() -> Unit
) {
    layoutParams = applyLayoutParams(layoutParams, closure)
}

private fun applyLayoutParams(
        params: ViewGroup.LayoutParams, closure: ViewGroup.LayoutParams.() -> Unit
): ViewGroup.LayoutParams {
    params.closure()
    return params
}

private fun TextView.getFontLineHeightFloat() =
        (
                paint.fontMetrics.bottom
                        - paint.fontMetrics.top
                        + lineSpacingExtra
                )

/**
 * Rounds up so a line is never given less height than it needs, for example 23.2 becomes 24.
 */
fun TextView.getFontLineHeight() = Math.ceil(getFontLineHeightFloat().toDouble()).toInt()

fun TextView.limitLinesToHeight(height: Int) {
    // Adding lineSpacingExtra once treats the spacing as missing after the last line. With height
    // 100, extra 4 and line height 24, (100 + 4) / 24 = 4.33, which truncates to 4 lines.
    maxLines = ((height + lineSpacingExtra) / getFontLineHeightFloat()).toInt()
    ellipsize = TextUtils.TruncateAt.END
}

val View.isGone: Boolean
    get() = visibility == View.GONE

val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

/**
 * With [withAnimation] false, the parent's layout transition is disabled for this change.
 */
fun View.setVisible(withAnimation: Boolean = true) {
    if (withAnimation) {
        visibility = View.VISIBLE
    } else {
        if (getParentLayoutTransition() != null) {
            // The transition is disabled only for this change. With no parent transition there is
            // nothing to disable, so visibility is set directly.
            setVisibilityWithTransition(ViewVisibility.VISIBLE)
        } else {
            setVisible()
        }
    }
}

/**
 * With [withAnimation] false, the parent's layout transition is disabled for this change.
 */
fun View.setInvisible(withAnimation: Boolean = true) {
    if (withAnimation) {
        visibility = View.INVISIBLE
    } else {
        if (getParentLayoutTransition() != null) {
            setVisibilityWithTransition(ViewVisibility.INVISIBLE)
        } else {
            setInvisible()
        }
    }
}

/**
 * With [withAnimation] false, the parent's layout transition is disabled for this change.
 */
fun View.setGone(withAnimation: Boolean = true) {
    if (withAnimation) {
        visibility = View.GONE
    } else {
        if (getParentLayoutTransition() != null) {
            setVisibilityWithTransition(ViewVisibility.GONE)
        } else {
            setGone()
        }
    }
}

fun View.setVisibleOrGone(condition: Boolean) {
    if (condition) {
        setVisible()
    } else {
        setGone()
    }
}

fun View.setVisibleOrInvisible(condition: Boolean) {
    if (condition) {
        setVisible()
    } else {
        setInvisible()
    }
}

private fun View.setVisibilityWithTransition(visibility: ViewVisibility) {
    // Disables only APPEARING for VISIBLE and only DISAPPEARING for the other states, sets the
    // visibility and then enables that type again, so later changes still animate.
    getParentLayoutTransition()?.apply {
        val transitionType =
                if (visibility.isAppearing()) LayoutTransition.APPEARING else LayoutTransition.DISAPPEARING
        disableTransitionType(transitionType)

        when (visibility) {
            ViewVisibility.VISIBLE -> setVisible()
            ViewVisibility.INVISIBLE -> setInvisible()
            ViewVisibility.GONE -> setGone()
        }

        enableTransitionType(transitionType)
    }
}

/**
 * Expects the view to have a ViewGroup parent. The cast is not nullable.
 */
private fun View.getParentLayoutTransition(): LayoutTransition? =
        (parent as ViewGroup).layoutTransition

fun View.activate() {
    isActivated = true
}

fun View.deactivate() {
    isActivated = false
}

/**
 * The returned animator lets callers chain listeners or change timing before it starts on the next
 * frame.
 */
fun View.animateAlpha(alpha: Float, milliseconds: Long = 200, initialDelay: Long = 0): ViewPropertyAnimator {
    return animate().alpha(alpha).setStartDelay(initialDelay).setDuration(milliseconds)
}

fun View.animateAlphaNoDelay(alpha: Float, milliseconds: Long = 200): ViewPropertyAnimator {
    return animateAlpha(alpha, milliseconds)
}

fun View.animateAlphaQuick(alpha: Float): ViewPropertyAnimator {
    return animateAlphaNoDelay(alpha, 100)
}

fun View.fadeIn(alpha: Float = 1f, milliseconds: Long = 200): ViewPropertyAnimator {
    return animateAlpha(alpha, milliseconds)
}

fun View.fadeOut(alpha: Float = 0f, milliseconds: Long = 200): ViewPropertyAnimator {
    return animateAlpha(alpha, milliseconds)
}

/**
 * view.x and view.y are relative to the view's parent, so the event coordinates must be in that
 * same parent space. Edges are excluded. A 100 px wide view at x = 50 accepts 50 < x < 150, and
 * only while it is pressed on DOWN or MOVE.
 */
fun MotionEvent.isTouchWithinHeldButton(view: View): Boolean =
        (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) &&
                x > view.x &&
                x < view.x + view.width &&
                y > view.y &&
                y < view.y + view.height &&
                view.isPressed

/**
 * The default turns the current pixel size back into sp, so measuring with it leaves the size
 * unchanged (42 px at scaledDensity 3 gives 14 sp). Any other value changes the view's text size
 * as well.
 */
fun TextView.measureTextWidth(textSizeSp: Float = textSize / context.scaledDensity): Int {
    val textPaint = paint
    setTextSize(textSizeSp)
    return textPaint.measureText(text.toString()).toInt()
}

fun TextView.measureTextHeight(
        textSizeSp: Float = textSize / context.scaledDensity,
        width: Int,
        lineSpacingAdd: Float = lineSpacingExtra
): Int {
    val text = text
    val textPaint = paint
    setTextSize(textSizeSp)
    // Lays out the text at the given width with a multiplier of 1, the given extra spacing and no
    // font padding, and returns the total height.
    return StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1f, lineSpacingAdd, false).height
}

fun TextView.clearText() {
    // Replaces the text with the string decoded by StringDecoder.
    text = StringDecoder.decode("RRwRx")
}

fun View.setContentDescription(stringId: Int) {
    contentDescription = context.getString(stringId)
}

fun Drawable.toBitmap(): Bitmap =
    when {
        // Returns the drawable's own bitmap without drawing. Other drawables are drawn at their
        // intrinsic size into a new ARGB_8888 bitmap, which also resets their bounds.
        this is BitmapDrawable -> bitmap
        else -> {
            val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            setBounds(0, 0, canvas.width, canvas.height)
            draw(canvas)
            bitmap
        }
    }
fun LinearLayout.populateStepInfos(
        instructions: List<Int>
) {

    // Clearing first means a repeat call replaces the steps instead of adding to them.
    removeAllViews()

    instructions.forEachIndexed { index, stringId ->
        val stepView = StepView(context)
        stepView.setPadding(0, 0, 0, stepView.context.resources.getDimensionPixelSize(R.dimen.ixsafen_nfc_scan_fail_step_margin_vertical))

        // Steps are numbered from 1 in list order.
        stepView.setStepInfo(index + 1, stepView.resources.getString(stringId))
        stepView.hideSeparators()
        addView(stepView)
    }
}
fun View.findViewWithText(text: String): View? {
    // Searches depth first and returns the first TextView whose text equals the given text, or
    // null.
    return when (this) {
        is ViewGroup -> {
            for (i in 0..this.childCount) {
                val result = this.getChildAt(i)?.findViewWithText(text=text)
                if (result != null) {
                    return result
                }
            }
            null
        }
        is TextView ->  { if (TextUtils.equals(this.text, text)) this else null }
        else -> null
    }
}
fun View.runOnNextLayout(body: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing the listener before running body makes body run on one layout pass only.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            body()
        }
    })
}
