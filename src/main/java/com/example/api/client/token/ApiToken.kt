package com.example.api.client.token

import com.example.api.client.token.sdk.metadata.TokenMetadata

/** The SDK's API token: its URL comes from the token's [metadata]; it is sent with its app id. */
open class ApiToken(tokenValue: String, appId: String?, private val metadata: TokenMetadata) :
    AccessToken(tokenValue, appId) {

    override fun buildUrl(): String = metadata.createApiUrl(tokenValue)
}
