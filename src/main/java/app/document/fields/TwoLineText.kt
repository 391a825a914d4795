/*
 * Holds two text lines; toString interleaves decoded labels with each line and closes with a
 * parenthesis.
 */
package app.document.fields

import runtime.strings.StringDecoder

data class TwoLineText(val line1: String, val line2: String) {
    override fun toString(): String {
        return buildString {
            append(StringDecoder.decode("RR75U")); append(line1); append(StringDecoder.decode("RR75d")); append(line2)
            append(')')
        }
    }
}
