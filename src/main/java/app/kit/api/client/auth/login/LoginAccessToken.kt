package app.kit.api.client.auth.login

import com.example.api.client.token.ApiToken
import com.example.api.client.token.sdk.metadata.TokenMetadata

/** The access token of a [LoginTokenSource]: an API token with the source's app id. */
class LoginAccessToken(tokenValue: String, appId: String?) : ApiToken(tokenValue, appId, TokenMetadata())
