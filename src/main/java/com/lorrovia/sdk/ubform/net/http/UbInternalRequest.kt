package com.lorrovia.sdk.ubform.net.http

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import java.nio.charset.Charset

/**
 * Volley request whose answer is handed on as a [LorroviaHttpResponse].
 */
internal open class UbInternalRequest(
    method: Int,
    url: String,
    private val successListener: Response.Listener<LorroviaHttpResponse>,
    errorListener: Response.ErrorListener
) : Request<LorroviaHttpResponse>(method, url, errorListener) {

    override fun parseNetworkResponse(response: NetworkResponse): Response<LorroviaHttpResponse> {
        val responseHeaders = HashMap(response.headers ?: emptyMap())
        val responseBody = response.data?.let { String(it, Charset.forName(HttpHeaderParser.parseCharset(response.headers))) }
        val result = object : LorroviaHttpResponse {
            override val statusCode: Int? = response.statusCode
            override val headers: HashMap<String, String>? = responseHeaders
            override val body: String? = responseBody
            override val error: String? = null
        }
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response))
    }

    override fun deliverResponse(response: LorroviaHttpResponse) {
        successListener.onResponse(response)
    }
}
