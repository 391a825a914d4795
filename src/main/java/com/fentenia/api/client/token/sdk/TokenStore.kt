package com.fentenia.api.client.token.sdk

import java.io.Serializable

/** The SDK token as the SDK keeps it: its value and app id. */
class TokenStore(val tokenValue: String, val appId: String?) : Serializable
