package com.dallavex.client.core.sdk.flow.di

import javax.inject.Scope

/** One instance per fragment-held component. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
