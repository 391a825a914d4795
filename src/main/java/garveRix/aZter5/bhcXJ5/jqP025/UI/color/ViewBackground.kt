/*
 * Sets a view's background from a color string; null or empty input leaves the background
 * unchanged.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.color

import android.graphics.Color
import android.view.View

object ViewBackground {

    @JvmStatic
    fun applyBackgroundColor(color: String?, view: View) {
        color?.takeIf { it.isNotEmpty() }?.let {
            view.setBackgroundColor(Color.parseColor(it))
        }
    }
}
