package app.verification.capture.internal.capture.upload

import com.dallavex.android.sdk.capture.ui.nfc.model.NfcProperties

/** A captured document side's uploads (photo and video ids), with its NFC properties when it has a chip. */
sealed class DocumentUploadPayload {
    abstract val documentId: String
    abstract val documentVideoId: String?
    abstract val nfcSupported: Boolean

    data class PlainDocumentUploadPayload(
        override val documentId: String,
        override val documentVideoId: String?,
        override val nfcSupported: Boolean,
    ) : DocumentUploadPayload()

    data class NfcDocumentUploadPayload(
        override val documentId: String,
        override val documentVideoId: String?,
        override val nfcSupported: Boolean,
        val nfcProperties: NfcProperties,
    ) : DocumentUploadPayload()
}
