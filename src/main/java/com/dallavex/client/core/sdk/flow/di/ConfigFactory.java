/*
 * Dagger factory that turns a RemoteConfig into a SdkConfiguration.ConfigService by passing it to
 * provideConfig on the held SdkModule. Each get resolves the RemoteConfig provider again and hands
 * the result to the module method, whose return value must not be null.
 */
package com.dallavex.client.core.sdk.flow.di;

import javax.inject.Provider;
import api.error.SdkConfiguration;
import com.dallavex.client.core.sdk.internal.remoteconfig.RemoteConfig;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ConfigFactory implements Factory<SdkConfiguration.ConfigService> {

    /**
     * The module's provideConfig does the actual construction; this class only supplies its
     * argument.
     */
    private final SdkModule module;

    private final Provider<RemoteConfig> ixsafenRemoteConfigProvider;

    @Override
    public SdkConfiguration.ConfigService get() {
        return provideConfig(module, ixsafenRemoteConfigProvider.get());
    }

    public ConfigFactory(SdkModule module,
            Provider<RemoteConfig> ixsafenRemoteConfigProvider) {
        this.module = module;
        this.ixsafenRemoteConfigProvider = ixsafenRemoteConfigProvider;
    }

    public static ConfigFactory create(SdkModule module,
            Provider<RemoteConfig> ixsafenRemoteConfigProvider) {
        return new ConfigFactory(module, ixsafenRemoteConfigProvider);
    }

    public static SdkConfiguration.ConfigService provideConfig(SdkModule module,
            RemoteConfig ixsafenRemoteConfig) {
        // A null return from the module throws NullPointerException here.
        return Preconditions.checkNotNull(module.provideConfig(ixsafenRemoteConfig));
    }
}
