package api.client

import api.error.Attachment
import api.error.DocumentBundle
import api.error.SdkConfiguration
import api.error.SdkInfo
import io.reactivex.rxjava3.core.Single
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The identity API's endpoints, made by [ApiClient.applicants]. The paths are [UploadEndpoints]'
 * hidden codes (an annotation takes only a constant, so the code itself stands here).
 */
interface ApiService {

    @POST("RR65v")
    fun uploadLivePhoto(@Body body: MultipartBody): Call<Attachment>

    @POST("RR65x")
    fun getSdkConfiguration(@Body sdkInfo: SdkInfo): Single<SdkConfiguration>

    @GET("RR655")
    fun getSupportedDocuments(): Single<DocumentBundle>
}
