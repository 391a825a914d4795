/*
 * Checked exception carrying a caller message, with a toString that wraps it in decoded text.
 */
package app.exceptions

import runtime.strings.StringDecoder

data class MessageException(override val message: String): Exception(message) {
    /**
     * The message sits between two decoded fragments.
     */
    override fun toString(): String =
        StringDecoder.decode("RR5K") + message + StringDecoder.decode("RR5o")
}
