/*
 * Outcome carrying integer progress; toString appends the value and a closing parenthesis.
 */
package app.nfc

import runtime.strings.StringDecoder

data class ProgressOutcome(val progress: Int) : Outcome {
    override fun toString(): String = "${StringDecoder.decode("RR0k")}$progress)"
}
