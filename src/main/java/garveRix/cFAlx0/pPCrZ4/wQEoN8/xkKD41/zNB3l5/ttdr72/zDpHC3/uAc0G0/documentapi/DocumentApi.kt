/*
 * Retrofit interface whose one call issues a GET to supported_documents and emits the parsed
 * SupportedDocumentsResponse once, through an RxJava Single.
 */
package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.zNB3l5.ttdr72.zDpHC3.uAc0G0.documentapi

import io.reactivex.rxjava3.core.Single
import network.api.version.API
import retrofit2.http.GET
import com.dallavex.android.sdk.capture.internal.documents.supported.data.model.SupportedDocumentsResponse

interface DocumentApi {

    @API(version = "v3.4")
    @GET("supported_documents")
    fun getSupportedDocuments(): Single<SupportedDocumentsResponse>
}
