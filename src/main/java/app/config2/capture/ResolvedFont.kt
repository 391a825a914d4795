/*
 * Holds a resolved typeface with its font name; either may be null.
 */
package app.config2.capture

import android.graphics.Typeface

internal data class ResolvedFont(
    val typeface: Typeface?,
    val fontName: String?,
)
