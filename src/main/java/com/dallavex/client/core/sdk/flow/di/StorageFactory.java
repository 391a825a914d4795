/*
 * Dagger factory that supplies a FlowConfig by forwarding to SdkModule.provideFlowConfig on each
 * get call.
 */
package com.dallavex.client.core.sdk.flow.di;

import app.sdk.client.api.FlowConfig;
import dagger.internal.Factory;

public final class StorageFactory implements Factory<FlowConfig> {

    private final SdkModule module;

    @Override
    public FlowConfig get() {
        return provideStorage(module);
    }

    public StorageFactory(SdkModule module) {
        this.module = module;
    }

    public static StorageFactory create(SdkModule module) {
        return new StorageFactory(module);
    }

    public static FlowConfig provideStorage(SdkModule module) {
        // No null check wraps this call, so a null from the module is returned as is.
        return module.provideFlowConfig();
    }
}
