package com.dallavex.client.core.sdk.flow.di

import app.sdk.client.api.FlowConfig
import app.sdk.client.api.core.SdkConfig

/**
 * The SDK's root component: what it provides to the components that depend on it (the flow and
 * workflow components). CaptureComponent builds it from the config FlowActivity hands over.
 */
interface AppComponent {
    fun sdkConfig(): SdkConfig
    fun flowConfig(): FlowConfig?
}
