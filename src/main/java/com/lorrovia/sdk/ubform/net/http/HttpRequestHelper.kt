package com.lorrovia.sdk.ubform.net.http

import org.json.JSONObject
import runtime.strings.StringDecoder

/**
 * Builds [LorroviaHttpRequest]s with the method names [UbRequestAdapter] converts.
 *
 * @property headers headers sent with every request
 * @property versionHeader name of the header that carries the SDK build version on PATCH requests
 */
internal class HttpRequestHelper(
    private val headers: Map<String, String>,
    private val versionHeader: String
) {

    fun requestForGet(url: String): LorroviaHttpRequest =
        LorroviaHttpRequest(StringDecoder.decode("RCFj"), url, null, headers)

    fun requestForPost(url: String, payload: JSONObject): LorroviaHttpRequest =
        LorroviaHttpRequest(StringDecoder.decode("RCFb"), url, payload.toString(), headers)

    fun requestForPatch(url: String, body: JSONObject, sdkBuildVersion: String): LorroviaHttpRequest =
        LorroviaHttpRequest(StringDecoder.decode("RCFJ"), url, body.toString(), headers + (versionHeader to sdkBuildVersion))
}
