/*
 * Dagger factory for Empty with no dependencies; one lazily created factory instance is reused,
 * while each get returns a new Empty.
 */
package com.dallavex.client.core.data.internal.data.model.common;

import dagger.internal.Factory;

public final class EmptyFactory implements Factory<Empty> {
    @Override
    public Empty get() {
        return newInstance();
    }

    public static EmptyFactory create() {
        return EmptyFactory.InstanceHolder.INSTANCE;
    }

    public static Empty newInstance() {
        return new Empty();
    }

    private static final class InstanceHolder {
        private static final EmptyFactory INSTANCE = new EmptyFactory();
    }
}
