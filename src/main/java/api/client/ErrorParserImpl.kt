/*
 * Turns a Retrofit response's error body into an ErrorResponse using the given Json, which
 * defaults to the shared SDK parser. A missing body gives null, and any exception while reading or
 * decoding is swallowed and also gives null.
 */
package api.client

import api.client.JsonDefaults.jsonParser
import api.error.ErrorResponse
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import retrofit2.Response

class ErrorParserImpl(
    private val json: Json
): ErrorResponseParser {

    companion object {
        @JvmStatic
        fun newInstance(json: Json = jsonParser): ErrorResponseParser {
            return ErrorParserImpl(json)
        }
    }

    override fun parseErrorFrom(response: Response<*>): ErrorResponse? {
        return try {
            val jsonString = response.errorBody()?.string()
            jsonString?.let {
                json.decodeFromString<ErrorResponse>(it)
            }
        } catch (e: Exception) {
            null
        }
    }
}
