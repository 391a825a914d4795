package com.lorrovia.sdk.ubform.net.http

/**
 * A request as the SDK builds it, before [UbRequestAdapter] turns it into a Volley request.
 */
internal data class LorroviaHttpRequest(
    val method: String,
    val url: String,
    val body: String?,
    val headers: Map<String, String>?
)
