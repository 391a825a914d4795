package com.example.api.client.token.sdk.metadata

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.util.Base64

/**
 * What an SDK token says of itself: the token is a JWT whose payload (JSON) holds the API's URL,
 * the customer's user hash and whether it is a demo token. A value that is no JWT says nothing.
 */
class TokenMetadata {

    fun createApiUrl(tokenValue: String): String = claim(tokenValue, URL).orEmpty()

    fun claim(tokenValue: String, name: String): String? = payload(tokenValue)[name]?.jsonPrimitive?.content

    private fun payload(tokenValue: String): JsonObject {
        val part = tokenValue.split('.').getOrNull(1) ?: return JsonObject(emptyMap())
        return runCatching {
            Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(part))).jsonObject
        }.getOrDefault(JsonObject(emptyMap()))
    }

    companion object {
        const val URL = "url"
        const val DEMO = "demo"
        const val CUSTOMER_USER_HASH = "customer_user_hash"
    }
}
