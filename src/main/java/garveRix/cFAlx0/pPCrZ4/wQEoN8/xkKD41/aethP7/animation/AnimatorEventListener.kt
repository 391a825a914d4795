/*
 * Gives every Animator.AnimatorListener callback an empty default body, so implementers override
 * only the animation events they care about.
 */
package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.aethP7.animation

import android.animation.Animator

interface AnimatorEventListener : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        // No-op
    }

    override fun onAnimationRepeat(animation: Animator) {
        // No-op
    }

    override fun onAnimationCancel(animation: Animator) {
        // No-op
    }

    override fun onAnimationStart(animation: Animator) {
        // No-op
    }

}
