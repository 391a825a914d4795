package app.ui.player

/**
 * A colour int as the player page's web colour, "#RRGGBB" (alpha dropped).
 */
internal fun Int.toHex(): String = String.format("#%06X", 0xFFFFFF and this)
