/*
 * Mirrors a matrix left-to-right about the center of the given area.
 */
package app.config2.capture

import android.graphics.Matrix

internal fun Matrix.flipHorizontally(width: Int, height: Int) {
  postScale(
    -1f,
    1f,
    0.5f * width,
    0.5f * height
  )
}
