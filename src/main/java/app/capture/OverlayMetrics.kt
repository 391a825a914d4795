package app.capture

import android.graphics.RectF

/** Where the capture overlay's outline lies, as its view reports it when laid out. */
data class OverlayMetrics(val overlayRect: RectF, val overlayFrame: RectF)
