/*
 * Colours a SwitchCompat's track and thumb from hex strings. Each part is handled on its own, so a
 * track colour given with a null thumb colour gives a custom track and the default thumb. A null
 * or empty string tints that part with a colour resource from the SDK.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.color

import android.graphics.Color
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import sdk.privacy.cmp.core.R

object SwitchTinter {

    /**
     * SwitchCompatにtrack/thumbの色を適用する.
     */
    @JvmStatic
    fun applySwitchTint(
        switch: SwitchCompat,
        trackColor: String?,
        thumbColor: String?
    ) {
        // trackの色設定
        if (!trackColor.isNullOrEmpty()) {
            switch.trackDrawable.setTint(Color.parseColor(trackColor))
        } else {
            switch.trackDrawable.setTint(
                ContextCompat.getColor(switch.context, R.color.light_greyOT)
            )
        }

        // thumbの色設定
        if (!thumbColor.isNullOrEmpty()) {
            switch.thumbDrawable.setTint(Color.parseColor(thumbColor))
        } else {
            switch.thumbDrawable.setTint(
                ContextCompat.getColor(switch.context, R.color.contentTextColorOT)
            )
        }
    }
}
