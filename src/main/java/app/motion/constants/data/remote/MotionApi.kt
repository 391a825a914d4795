package app.motion.constants.data.remote

import api.error.Attachment
import io.reactivex.rxjava3.core.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The identity API's motion video upload, made by ApiClient. The path is the live video upload's
 * hidden code (UploadEndpoints.LIVE_VIDEO_UPLOAD; an annotation takes only a constant).
 */
interface MotionApi {

    @POST("RR65M")
    fun uploadVideo(@Body body: MultipartBody): Single<Attachment>
}
