package com.dallavex.client.core.sdk.flow.di

import dagger.Module

/** The flow component's module; the flow's view model comes from its @Inject constructor. */
@Module
interface FlowModule
