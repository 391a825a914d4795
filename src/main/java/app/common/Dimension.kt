/*
 * Holds a width and height pair with hand-written equality, hashing and text.
 */
package app.common

import runtime.strings.StringDecoder

data class Dimension(val width: Int, val height: Int) {
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is Dimension -> false
        width != other.width -> false
        height != other.height -> false
        else -> true
    }

    override fun hashCode() = width.hashCode() * 31 + height.hashCode()

    /**
     * Joins a decoded prefix, the width, a decoded separator, the height and a closing
     * parenthesis.
     */
    override fun toString() = StringBuilder(StringDecoder.decode("RGY5"))
        .append(width).append(StringDecoder.decode("RGYR")).append(height)
        .append(')').toString()
}
