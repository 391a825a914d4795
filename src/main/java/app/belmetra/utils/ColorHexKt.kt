package app.belmetra.utils

import android.content.Context
import androidx.annotation.AttrRes
import app.config2.capture.getThemeColor as resolveThemeColor
import runtime.strings.StringDecoder

/**
 * Masks off the alpha byte so only the 24-bit RGB value is formatted.
 */
internal fun Context.resolveColorHex(@AttrRes colorAttributeResId: Int) =
        String.format(StringDecoder.decode("RfUR"), 0xFFFFFF and resolveThemeColor(colorAttributeResId))
