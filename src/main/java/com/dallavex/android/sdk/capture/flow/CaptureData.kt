package com.dallavex.android.sdk.capture.flow

import app.config2.state.SessionState
import com.dallavex.android.sdk.capture.ui.nfc.model.NfcProperties

/**
 * What a document capture hands on to its NFC step: the task's NFC options and, when the front
 * side's upload reported a chip, that side's upload id and NFC properties.
 */
data class CaptureData(
    val nfcOptions: SessionState,
    val nfcDocumentInfo: NfcDocumentInfo?,
) {
    data class NfcDocumentInfo(
        val documentPhotoId: String,
        val nfcProperties: NfcProperties?,
        val nfcReadStatus: Boolean,
    )
}
