/*
 * Computes the overlay rectangle for the given view and passes it, with the overlay frame, to the
 * laid-out listener when one is set.
 */
package app.capture

import android.view.View

class OnPreDrawLayoutRunnable(
    private val view: View,
    private val overlay: CaptureOverlayView
) : Runnable {
    override fun run() {
        val overlayRect = overlay.overlayRect(view)

        overlay.onViewLaidOutListener?.onViewLaidOut(overlayRect, overlay.overlayFrame)
    }
}
