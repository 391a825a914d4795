package com.example.api.client.token

import com.example.api.client.token.sdk.metadata.TokenMetadata
import com.fentenia.api.client.token.sdk.TokenStore
import java.io.Serializable

/**
 * The token the SDK's client sends: its value, the app id and the API URL it is for
 * ([buildUrl]); what it says of itself is read from its metadata.
 */
abstract class AccessToken(val tokenValue: String, val appId: String?) : Serializable {

    abstract fun buildUrl(): String

    val isDemoToken: Boolean
        get() = TokenMetadata().claim(tokenValue, TokenMetadata.DEMO).toBoolean()

    val customerUserHash: String
        get() = TokenMetadata().claim(tokenValue, TokenMetadata.CUSTOMER_USER_HASH).orEmpty()

    fun toTokenStore(): TokenStore = TokenStore(tokenValue, appId)
}
