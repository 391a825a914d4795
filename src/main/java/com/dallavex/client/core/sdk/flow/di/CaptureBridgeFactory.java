/*
 * Dagger factory that supplies the DispatcherProvider held by SdkBridgeHolder.INSTANCE, through
 * one lazily created factory instance.
 */
package com.dallavex.client.core.sdk.flow.di;

import app.common.DispatcherProvider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CaptureBridgeFactory implements Factory<DispatcherProvider> {
    @Override
    public DispatcherProvider get() {
        return provideCaptureBridge();
    }

    public static CaptureBridgeFactory create() {
        return CaptureBridgeFactory.InstanceHolder.INSTANCE;
    }

    public static DispatcherProvider provideCaptureBridge() {
        // If the holder returns null, checkNotNull throws here, at injection time, instead of
        // letting the null reach later use.
        return Preconditions.checkNotNull(SdkBridgeHolder.INSTANCE.provideCaptureBridge());
    }

    private static final class InstanceHolder {
        private static final CaptureBridgeFactory INSTANCE = new CaptureBridgeFactory();
    }
}
