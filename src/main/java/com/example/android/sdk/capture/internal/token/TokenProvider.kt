/*
 * Keeps one mutable access token, converted from the injected token, and serves it to API clients
 * as an ApiToken. updateToken replaces only the token string, and later provideToken calls return
 * the replacement.
 */
package com.example.android.sdk.capture.internal.token

import app.exceptions.MessageException
import app.config2.capture.toAccessToken
import com.example.api.client.token.AccessToken
import com.example.api.client.token.ApiTokenProvider
import api.client.token.ApiToken as Token
import com.example.api.client.token.ApiToken
import com.example.api.client.token.sdk.metadata.TokenMetadata
import javax.inject.Inject
import javax.inject.Singleton
import runtime.strings.StringDecoder

@Singleton
open class TokenProvider @Inject constructor(token: Token) :
    ApiTokenProvider {

    private var internalToken = token.toAccessToken()

    override fun provideToken(): ApiToken =
        castToToken(internalToken)

    /**
     * Any value that is not an ApiToken, including null, throws MessageException instead of being
     * returned.
     */
    private fun castToToken(token: AccessToken?) = when (token) {
        is ApiToken -> token
        else -> throw MessageException(StringDecoder.decode("RGXR"))
    }

    internal open fun updateToken(tokenValue: String) {
        // Fails if the current token is not an ApiToken
        castToToken(internalToken)
        // Keeps the previous appId and replaces the metadata with a default TokenMetadata().
        internalToken =
            ApiToken(
                tokenValue,
                internalToken.appId,
                TokenMetadata()
            )
    }

}
