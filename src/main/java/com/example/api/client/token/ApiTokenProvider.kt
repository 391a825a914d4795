package com.example.api.client.token

/** Hands the SDK's client the token of each request. */
interface ApiTokenProvider {
    fun provideToken(): AccessToken
}
