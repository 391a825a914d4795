/*
 * Converts a LorroviaHttpRequest into a Volley request. It maps the method string to Volley's
 * integer method code and wraps the SDK listener in Volley's success and error callbacks. It
 * returns an anonymous UbInternalRequest whose body and headers are read from the original request
 * each time Volley asks for them.
 */
package com.lorrovia.sdk.ubform.net.http

import com.android.volley.Response
import runtime.strings.StringDecoder
import java.nio.charset.Charset
import java.util.Collections

internal class UbRequestAdapter {

    /**
     * The match is exact and case-sensitive. Any unlisted string throws, and
     * UbInternalClient.execute catches that error.
     */
    @Throws(CannotConvertRequestException::class)
    private fun convertMethod(method: String): Int {
        return when (method) {
            StringDecoder.decode("RCFj") -> GET
            StringDecoder.decode("RCFW") -> DELETE
            StringDecoder.decode("RCFb") -> POST
            StringDecoder.decode("RCFI") -> PUT
            StringDecoder.decode("RCFk") -> HEAD
            StringDecoder.decode("RCFz") -> OPTIONS
            StringDecoder.decode("RCFw") -> TRACE
            StringDecoder.decode("RCFJ") -> PATCH
            else -> throw CannotConvertRequestException(StringDecoder.decode("RCFT"))
        }
    }

    @Throws(CannotConvertRequestException::class)
    fun convertRequest(request: LorroviaHttpRequest, listener: LorroviaHttpListener): UbInternalRequest {
        val method = convertMethod(request.method)
        val successListener = Response.Listener<LorroviaHttpResponse> { listener.onSuccess(it) }
        // Volley errors become a response with null headers and body. statusCode is null when
        // Volley has no network response, for example after a timeout.
        val errorListener = Response.ErrorListener { volleyError ->
            listener.onFailure(
                object : LorroviaHttpResponse {
                    override val statusCode = volleyError.networkResponse?.statusCode
                    override val headers: HashMap<String, String>? = null
                    override val body: String? = null
                    override val error = volleyError.localizedMessage
                }
            )
        }
        return object : UbInternalRequest(method, request.url, successListener, errorListener) {
            /**
             * The body is re-encoded on every call using the decoded charset name. A null body
             * returns null, so Volley sends no body.
             */
            override fun getBody(): ByteArray? {
                return request.body?.toByteArray(Charset.forName(StringDecoder.decode("RCF8")))
            }

            override fun getHeaders(): MutableMap<String, String> {
                // Null headers become an empty immutable map, so the request always returns a map.
                return request.headers as MutableMap<String, String>? ?: Collections.emptyMap()
            }
        }
    }

    /**
     * These values are the same as Volley's Request.Method codes, so the integer passed to
     * UbInternalRequest picks the matching HTTP verb.
     */
    private companion object {
        private const val DELETE = 3
        private const val GET = 0
        private const val HEAD = 4
        private const val OPTIONS = 5
        private const val PATCH = 7
        private const val POST = 1
        private const val PUT = 2
        private const val TRACE = 6
    }
}
