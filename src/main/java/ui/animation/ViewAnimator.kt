/*
 * Animates a view's drawing properties: a background color handed to a callback, and a Paint's
 * color or stroke width. Each method creates and starts its own ValueAnimator, applies each
 * frame's value, then invalidates the view so it redraws. Nothing cancels an earlier animator, so
 * overlapping calls on one paint both keep writing to it.
 */
package ui.animation

import android.animation.ArgbEvaluator
import android.animation.FloatEvaluator
import android.animation.ValueAnimator
import android.graphics.Paint
import android.view.View
import app.config2.capture.getThemeColor as resolveColorAttr

class ViewAnimator(private val view: View) {

    fun animateBackgroundColor(
        from: Int,
        to: Int,
        animDuration: Long,
        colorUpdateListener: (color: Int) -> Unit
    ) {
        ValueAnimator().apply {
            setIntValues(from, to)
            // ArgbEvaluator blends each color channel separately; interpolating the packed ints
            // directly would pass through unrelated hues.
            setEvaluator(ArgbEvaluator())
            addUpdateListener {
                colorUpdateListener(it.animatedValue as Int)
                // Invalidating after the callback makes the redraw see the new color.
                view.invalidate()
            }
            duration = animDuration
        }.start()
    }

    fun animatePaintColorChange(fromColorAttr: Int, toColorAttr: Int, paint: Paint, animDuration: Long) {
        // Both arguments are theme attribute ids, resolved to color ints through the view's
        // context before animating.
        val (from, to) = arrayOf(view.context.resolveColorAttr(fromColorAttr), view.context.resolveColorAttr(toColorAttr))
        ValueAnimator().apply {
            setIntValues(from, to)
            setEvaluator(ArgbEvaluator())
            addUpdateListener {
                paint.color = it.animatedValue as Int
                view.invalidate()
            }
            duration = animDuration
        }.start()
    }

    fun animateStrokeWidth(from: Int, to: Int, paint: Paint, animDuration: Long) {
        // Both arguments are dimension resource ids; getDimension returns pixel floats, hence
        // setFloatValues below.
        val (fromWidth, toWidth) = with (view.context.resources) {
            getDimension(from) to getDimension(to)
        }
        ValueAnimator().apply {
            setFloatValues(fromWidth, toWidth)
            setEvaluator(FloatEvaluator())
            addUpdateListener {
                paint.strokeWidth = it.animatedValue as Float
                view.invalidate()
            }
            duration = animDuration
        }.start()
    }
}
