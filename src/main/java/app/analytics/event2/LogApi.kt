/*
 * Retrofit endpoint that posts a LogBatch to /sdk/logger; the Single emits the decoded EventBatch
 * response.
 */
package app.analytics.event2

import io.reactivex.rxjava3.core.Single
import network.api.version.API
import retrofit2.http.Body
import retrofit2.http.POST

internal interface LogApi {
    @POST("/sdk/logger")
    @API(version = "v4")
    fun log(@Body request: LogBatch): Single<EventBatch>
}
