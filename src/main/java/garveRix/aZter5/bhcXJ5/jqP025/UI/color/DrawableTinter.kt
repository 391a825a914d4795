/*
 * Tints a whole Drawable with one colour parsed from a hex string such as "#FF0000".
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.color

import android.graphics.Color
import android.graphics.drawable.Drawable

/**
 * Drawableの色を適用するユーティリティ.
 */
object DrawableTinter {

    @JvmStatic
    fun applyTint(drawable: Drawable, colorHex: String?) {
        drawable.setTint(Color.parseColor(colorHex))
    }
}
