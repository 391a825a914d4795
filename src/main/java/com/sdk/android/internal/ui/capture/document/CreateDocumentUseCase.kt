package com.sdk.android.internal.ui.capture.document

import app.sdk.document.workflow.ui.state.MediaUpload
import capture.core.ui.nfc.DocumentAction.NfcFlowResult
import capture.document.model.DocumentKey
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Makes the document a task submits from its sides' uploads and, when the chip was read, the NFC
 * step's result. The NFC result carries no data of its own here, so the document is the sides'
 * uploads.
 */
class CreateDocumentUseCase @Inject constructor() {

    sealed class UseCaseResult {
        class Failure(val errorType: DocumentKey) : UseCaseResult()
        class Uploads(val mediaUploads: List<MediaUpload>) : UseCaseResult()
    }

    fun execute(mediaUploads: List<MediaUpload>, nfcResult: NfcFlowResult.CreateWithResult?): Single<UseCaseResult> =
        Single.fromCallable { UseCaseResult.Uploads(mediaUploads.filter { it.id != null }) }
}
