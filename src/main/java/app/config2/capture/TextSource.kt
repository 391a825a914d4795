/*
 * Turns string resources into display text once a Context is available: one variant resolves a
 * single resource, the other resolves a list in order and joins the results with a separator.
 */
package app.config2.capture

import android.content.Context

import androidx.annotation.StringRes

import runtime.strings.StringDecoder

sealed class TextSource {
    abstract fun getString(context: Context): String

    data class ResIdText(
        @StringRes private val resId: Int,
    ) : TextSource() {
        override fun getString(context: Context): String {
            return context.getString(resId)
        }
    }

    data class ResIdListText(
        private val resIds: List<Int>,
        private val separator: String = StringDecoder.decode("RRw2h"),
    ) : TextSource() {
        override fun getString(context: Context): String {
            // An empty list gives an empty string.
            return resIds.asSequence().map(context::getString).joinToString(separator)
        }
    }
}
