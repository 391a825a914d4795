/*
 * Declares one Retrofit endpoint that posts a PerformanceRequest body to /sdk/performance; the
 * returned Completable only signals completion or error.
 */
package app.analytics.api

import io.reactivex.rxjava3.core.Completable
import network.api.version.API
import app.analytics.event3.PerformanceRequest
import retrofit2.http.Body
import retrofit2.http.POST

internal interface PerformanceApi {

    @POST("/sdk/performance")
    @API(version = "v4")
    fun track(@Body request: PerformanceRequest): Completable
}
