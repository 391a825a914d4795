/*
 * Two-state NFC availability result; each state overrides toString with its own decoded label.
 */
package app.nfc

import runtime.strings.StringDecoder

sealed class NfcStatus {

    data object Unavailable : NfcStatus() {
        override fun toString(): String = StringDecoder.decode("RR0v")
    }

    data object Available : NfcStatus() {
        override fun toString(): String = StringDecoder.decode("RR058")
    }
}
