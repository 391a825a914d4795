/*
 * Retrofit endpoints that fetch the intro video index and the raw video body from URLs passed in
 * by the caller.
 */
package ui.liveness

import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

interface LivenessApi {
  @GET
  fun getLivenessIntroVideoPaths(@Url indexUrl: String): Single<IntroVideoPaths>

  @GET
  fun getLivenessVideo(@Url fileUrl: String): Single<ResponseBody>
}
