/*
 * Holds three text lines as a value type with a custom readable toString.
 */
package app.document.fields

import runtime.strings.StringDecoder

data class ThreeLineText(
    val line1: String,
    val line2: String,
    val line3: String
) {
    override fun toString(): String {
        // A decoded label precedes each line, and the output ends with a closing parenthesis.
        return buildString {
            append(StringDecoder.decode("RR759")); append(line1)
            append(StringDecoder.decode("RR753")); append(line2); append(StringDecoder.decode("RR75q")); append(line3)
            append(')')
        }
    }
}
