/*
 * Converts an ApiToken into an AccessToken. A LoginTokenSource becomes a LoginAccessToken; any
 * other token becomes an anonymous AccessToken whose URL comes from TokenMetadata applied to the
 * token value.
 */
package app.config2.capture

import com.example.api.client.token.AccessToken
import api.client.token.ApiToken
import app.kit.api.client.auth.login.LoginAccessToken
import app.kit.api.client.auth.login.LoginTokenSource
import com.example.api.client.token.sdk.metadata.TokenMetadata

internal fun ApiToken.toAccessToken(): AccessToken {
  return if (this is LoginTokenSource) {
    LoginAccessToken(tokenValue, applicationId)
  } else {
    object : AccessToken(tokenValue, applicationId) {
      override fun buildUrl(): String {
        return TokenMetadata().createApiUrl(tokenValue)
      }
    }
  }
}
