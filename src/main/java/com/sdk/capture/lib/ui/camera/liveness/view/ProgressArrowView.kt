/*
 * Draws a progress fill over an arrow-shaped background, growing from the left edge for TURN_RIGHT
 * and from the right edge for TURN_LEFT. setMovementType must be called before the first draw: it
 * picks the arrow drawable and sets the lateinit direction that onDraw reads. setProgress then
 * animates currentProgress toward a target, and each animation frame invalidates the view so the
 * filled rectangle is redrawn.
 */
package com.sdk.capture.lib.ui.camera.liveness.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.sdk.capture.lib.R

import app.ui.liveness.MovementType
import app.ui.liveness.MovementType.TURN_LEFT
import app.ui.liveness.MovementType.TURN_RIGHT

import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.aethP7.animation.AnimatorEventListener

class ProgressArrowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(
    context, attrs, defStyleAttr
) {
    /**
     * Used to eleminate transparent background being overwritten during rendering to a bitmap
     */
    private val fullArrowPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.ixsafen_primary_500)
        style = Paint.Style.FILL
        isAntiAlias = true
        // SRC_ATOP paints only where the background arrow already has pixels, so the fill takes
        // the arrow's shape.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }

    private lateinit var movementType: MovementType

    private val progressAnimator by lazy {
        ValueAnimator.ofFloat().apply {
            addUpdateListener { valueAnimator ->
                currentProgress = valueAnimator.animatedValue as Float
                invalidate()
            }
        }
    }

    init {
        // A software layer gives the view its own bitmap, so SRC_ATOP composites against the arrow
        // rather than whatever lies behind the view.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    internal var currentProgress = 0f
        private set

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        when (movementType) {
            // Example: width 200 and progress 0.25 fill x from 0 to 50 here, or from 150 to 200
            // for TURN_LEFT.
            TURN_RIGHT -> canvas.drawRect(
                0f, 0f, width * currentProgress, height.toFloat(), fullArrowPaint
            )

            TURN_LEFT -> canvas.drawRect(
                width - width * currentProgress, 0f, width.toFloat(), height.toFloat(), fullArrowPaint
            )
        }
    }

    fun setMovementType(movementType: MovementType) {
        this.movementType = movementType

        background = AppCompatResources.getDrawable(
            context, when (movementType) {
                TURN_RIGHT -> R.drawable.ixsafen_liveness_arrow_right
                TURN_LEFT -> R.drawable.ixsafen_liveness_arrow_left
            }
        )
    }

    fun setProgress(progress: Float, onFinish: () -> Unit = {}) {
        // Calls made while an animation runs are dropped, their onFinish included.
        if (!progressAnimator.isRunning) {
            with(progressAnimator) {
                // Starting from the current value continues the fill, e.g. 0.3 to 0.6, instead of
                // restarting at zero.
                setFloatValues(currentProgress, progress)
                start()

                addListener(object : AnimatorEventListener {
                    override fun onAnimationEnd(animation: Animator) {
                        // Removing itself keeps later animations on the same animator from calling
                        // this onFinish again.
                        animation.removeListener(this)
                        onFinish()
                    }
                })
            }
        }
    }
}
