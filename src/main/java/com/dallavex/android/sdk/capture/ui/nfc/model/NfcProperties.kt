package com.dallavex.android.sdk.capture.ui.nfc.model

/** What the document capture learnt about a document's NFC chip, handed on to the chip step. */
data class NfcProperties(
    val requiresNfc: Boolean,
    val usingAppSdkKey: String,
    val documentNumber: ByteArray,
    val trackingId: String?,
)
