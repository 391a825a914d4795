package app.accessibility

import android.content.Context

import app.config2.capture.dpToPx

import javax.inject.Inject

/**
 * Holds the injected Context so callers can convert dp without passing a Context.
 */
class PixelConverter @Inject constructor(
    private val context: Context
) {
    /**
     * Converts Dp to pixels using [dpToPx] with the provided context.
     *
     * @param dp The dp number to convert
     * @return The pixel value of the input dp
     */
    fun convertDpToPx(dp: Int): Float = context.dpToPx(dp)
}
