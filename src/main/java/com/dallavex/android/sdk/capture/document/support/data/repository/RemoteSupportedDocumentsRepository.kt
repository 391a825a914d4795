package com.dallavex.android.sdk.capture.document.support.data.repository

import com.dallavex.android.sdk.capture.internal.documents.supported.data.model.parseDocumentType
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.zNB3l5.ttdr72.zDpHC3.uAc0G0.documentapi.DocumentApi
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.zNB3l5.ttdr72.zDpHC3.uAc0G0.documentapi.SupportedDocumentsHolder
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Fetches the server's supported documents and keeps them, grouped by country, in the holder the
 * selection screens read. Pairs whose type the SDK does not know are dropped.
 */
class RemoteSupportedDocumentsRepository @Inject constructor(
    private val documentApi: DocumentApi,
    private val supportedDocumentsHolder: SupportedDocumentsHolder,
) {
    fun fetchSupportedDocuments(): Completable =
        documentApi.getSupportedDocuments()
            .map { response ->
                response.supportedDocuments
                    .mapNotNull { pair -> pair.documentType.parseDocumentType()?.let { pair.countryCode to it } }
                    .groupBy({ it.first }, { it.second })
                    .mapValues { (_, types) -> types.distinct() }
            }
            .doOnSuccess(supportedDocumentsHolder::setDocuments)
            .ignoreElement()
}
