/*
 * Models the outcome of a document capture as a closed set of cases, so a `when` over it can be
 * exhaustive without an else branch.
 */
package app.capture

import api.error.DocumentWarnings
import com.dallavex.android.sdk.capture.ui.nfc.model.NfcProperties
import capture.document.model.DocumentKey

sealed class DocumentResult {

    /**
     * Nullable because Failure carries no id, while Success and NfcIncomplete narrow it to
     * non-null String.
     */
    abstract val documentId: String?

    data class Success(
        override val documentId: String,
        val warning: DocumentKey?,
        val documentNfcSupported: Boolean,
        val warningsBundle: DocumentWarnings?
    ) : DocumentResult()

    data class NfcIncomplete(
        override val documentId: String,
        val nfcProperties: NfcProperties,
        val warning: DocumentKey?,
        val warningsBundle: DocumentWarnings?
    ) : DocumentResult()

    data class Failure(
        val throwable: Throwable
    ) : DocumentResult() {
        // A failed capture has no document id.
        override val documentId: String? = null
    }
}
