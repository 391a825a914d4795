/*
 * Declares one Retrofit GET whose path is supplied per call and whose body comes back as raw text.
 */
package garveRix.aZter5.bhcXJ5.jqP025.nt3jW3.checks

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface ConfigApi {
    // Dynamic URL
    @GET
    @Headers("Content-Type: application/json")
    fun fetch(@Url endpoint: String): Call<String>
}
