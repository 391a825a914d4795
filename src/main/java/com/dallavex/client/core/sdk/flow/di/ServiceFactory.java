/*
 * Dagger factory returning the ValidationResultRetainer that
 * SdkModule.provideSupportedBarcodeFormats produces, with no other dependencies.
 */
package com.dallavex.client.core.sdk.flow.di;

import processing.results.ValidationResultRetainer;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ServiceFactory implements Factory<ValidationResultRetainer> {

    private final SdkModule module;

    @Override
    public ValidationResultRetainer get() {
        return provideService(module);
    }

    public ServiceFactory(SdkModule module) {
        this.module = module;
    }

    public static ServiceFactory create(SdkModule module) {
        return new ServiceFactory(module);
    }

    public static ValidationResultRetainer provideService(SdkModule module) {
        // Each call asks the module again, so whether instances repeat is up to the module; a null
        // result throws.
        return Preconditions.checkNotNull(module.provideSupportedBarcodeFormats());
    }
}
