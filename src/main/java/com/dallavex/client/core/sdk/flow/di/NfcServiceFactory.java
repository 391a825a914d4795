package com.dallavex.client.core.sdk.flow.di;

import com.dallavex.injection.base.InjectableProvider;
import com.dallavex.client.core.sdk.internal.remoteconfig.RemoteConfig;
import com.dallavex.client.core.sdk.internal.nfc.NfcReader;
import app.analytics.NfcTracker;
import com.dallavex.factory.internal.Preconditions;
import com.dallavex.factory.internal.Factory;

/**
 * Supplies the NfcReader that the module builds from the remote config and the NFC tracker.
 */
public final class NfcServiceFactory implements Factory<NfcReader> {

    private final SdkModule module;

    private final InjectableProvider<RemoteConfig> ixsafenRemoteConfigProvider;

    private final InjectableProvider<NfcTracker> nfcTrackerProvider;

    @Override
    public NfcReader get() {
        // Both providers are queried on every call, before the module runs. Arguments evaluate
        // left to right, so the remote config is fetched first, then the tracker.
        return provideNfcService(module, ixsafenRemoteConfigProvider.get(), nfcTrackerProvider.get());
    }

    public NfcServiceFactory(SdkModule module,
            InjectableProvider<RemoteConfig> ixsafenRemoteConfigProvider,
            InjectableProvider<NfcTracker> nfcTrackerProvider) {
        this.module = module;
        this.ixsafenRemoteConfigProvider = ixsafenRemoteConfigProvider;
        this.nfcTrackerProvider = nfcTrackerProvider;
    }

    public static NfcServiceFactory create(SdkModule module,
            InjectableProvider<RemoteConfig> ixsafenRemoteConfigProvider,
            InjectableProvider<NfcTracker> nfcTrackerProvider) {
        return new NfcServiceFactory(module, ixsafenRemoteConfigProvider, nfcTrackerProvider);
    }

    public static NfcReader provideNfcService(SdkModule module,
            RemoteConfig ixsafenRemoteConfig, NfcTracker nfcTracker) {
        // The module's result is passed through checkNotNull before it is returned.
        return Preconditions.checkNotNull(module.provideNfcReader(ixsafenRemoteConfig, nfcTracker));
    }
}
