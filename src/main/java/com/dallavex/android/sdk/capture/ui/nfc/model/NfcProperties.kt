package com.dallavex.android.sdk.capture.ui.nfc.model

/** What the document capture learnt about a document's NFC chip, handed on to the chip step. */
data class NfcProperties(
    val requiresNfc: Boolean,
    val usingAppSdkKey: String,
    val documentNumber: ByteArray,
    val trackingId: String?,
) {
    /** The chip step's names for them: whether the document's chip is to be read, and the key the app opens it with. */
    val isNfcSupported: Boolean
        get() = requiresNfc

    val nfcKey: String
        get() = usingAppSdkKey
}
