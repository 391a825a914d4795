/*
 * Dagger factory that builds an NfcReader by passing a RemoteConfig and an NfcTracker, each
 * fetched from its own provider, to SdkModule.provideNfcReader. On every get call both providers
 * are resolved, config first and then tracker, and the result is checked for null before it is
 * returned.
 */
package com.dallavex.client.core.sdk.flow.di;

import javax.inject.Provider;
import com.dallavex.client.core.sdk.internal.remoteconfig.RemoteConfig;
import com.dallavex.client.core.sdk.internal.nfc.NfcReader;
import app.analytics.NfcTracker;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class NfcServiceFactory implements Factory<NfcReader> {

    private final SdkModule module;

    private final Provider<RemoteConfig> ixsafenRemoteConfigProvider;

    private final Provider<NfcTracker> nfcTrackerProvider;

    @Override
    public NfcReader get() {
        return provideNfcService(module, ixsafenRemoteConfigProvider.get(), nfcTrackerProvider.get());
    }

    /**
     * Stores the providers without calling them, so neither dependency is created until get runs.
     */
    public NfcServiceFactory(SdkModule module,
            Provider<RemoteConfig> ixsafenRemoteConfigProvider,
            Provider<NfcTracker> nfcTrackerProvider) {
        this.module = module;
        this.ixsafenRemoteConfigProvider = ixsafenRemoteConfigProvider;
        this.nfcTrackerProvider = nfcTrackerProvider;
    }

    public static NfcServiceFactory create(SdkModule module,
            Provider<RemoteConfig> ixsafenRemoteConfigProvider,
            Provider<NfcTracker> nfcTrackerProvider) {
        return new NfcServiceFactory(module, ixsafenRemoteConfigProvider, nfcTrackerProvider);
    }

    public static NfcReader provideNfcService(SdkModule module,
            RemoteConfig ixsafenRemoteConfig, NfcTracker nfcTracker) {
        // The non-null check turns a null reader from the module into an immediate
        // NullPointerException.
        return Preconditions.checkNotNull(module.provideNfcReader(ixsafenRemoteConfig, nfcTracker));
    }
}
