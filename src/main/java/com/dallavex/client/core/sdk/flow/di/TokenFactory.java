package com.dallavex.client.core.sdk.flow.di;

import com.dallavex.injection.base.InjectableProvider;
import com.dallavex.network.api.token.core.TokenStore;
import com.dallavex.client.core.sdk.internal.token.TokenProvider;
import com.dallavex.factory.internal.Preconditions;
import com.dallavex.factory.internal.Factory;

/**
 * Supplies the TokenStore that the module derives from a TokenProvider. The field tokenProvider is
 * the injectable provider that yields that TokenProvider.
 */
public final class TokenFactory implements Factory<TokenStore> {

    private final SdkModule module;

    private final InjectableProvider<TokenProvider> tokenProvider;

    @Override
    public TokenStore get() {
        // The provider is asked for a TokenProvider on every call.
        return provideToken(module, tokenProvider.get());
    }

    public TokenFactory(SdkModule module, InjectableProvider<TokenProvider> tokenProvider) {
        this.module = module;
        this.tokenProvider = tokenProvider;
    }

    public static TokenFactory create(SdkModule module,
            InjectableProvider<TokenProvider> tokenProvider) {
        return new TokenFactory(module, tokenProvider);
    }

    public static TokenStore provideToken(SdkModule module, TokenProvider tokenProvider) {
        return Preconditions.checkNotNull(module.provideSdkToken(tokenProvider));
    }
}
