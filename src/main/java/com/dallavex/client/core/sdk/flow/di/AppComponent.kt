package com.dallavex.client.core.sdk.flow.di

import android.content.Context
import api.client.ApiClient
import com.example.android.sdk.capture.internal.token.TokenProvider
import app.capture.DocumentCaptureFragment
import app.capture.selfie.SelfieCaptureFragment
import app.capture.selfie.SelfieFragment
import app.sdk.client.api.FlowConfig
import app.sdk.client.api.core.SdkConfig

/**
 * The SDK's root component: what it provides to the components that depend on it (the flow and
 * workflow components), and the capture screens it injects. CaptureComponent builds it from the
 * config FlowActivity hands over.
 */
interface AppComponent {
    fun context(): Context
    fun sdkConfig(): SdkConfig
    fun flowConfig(): FlowConfig?
    fun tokenProvider(): TokenProvider
    /** The identity API's client (NetworkModule's); made at the first call. */
    fun apiClient(): ApiClient
    fun inject(fragment: SelfieFragment)
    fun inject(fragment: SelfieCaptureFragment)
    fun inject(fragment: DocumentCaptureFragment)
}
