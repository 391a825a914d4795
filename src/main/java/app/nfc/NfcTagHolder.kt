/*
 * Wraps an Android NFC Tag; it is open, so subclasses can extend it.
 */
package app.nfc

import android.nfc.Tag

open class NfcTagHolder(val tag: Tag)
