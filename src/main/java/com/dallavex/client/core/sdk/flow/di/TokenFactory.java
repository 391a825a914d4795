/*
 * Dagger factory that obtains a TokenStore by resolving a TokenProvider from its provider and
 * handing it to SdkModule.provideSdkToken, rejecting a null result. The provider is queried on
 * every get call, so the store returned depends on both that provider's scope and the module.
 */
package com.dallavex.client.core.sdk.flow.di;

import javax.inject.Provider;
import com.fentenia.api.client.token.sdk.TokenStore;
import com.example.android.sdk.capture.internal.token.TokenProvider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class TokenFactory implements Factory<TokenStore> {

    private final SdkModule module;

    private final Provider<TokenProvider> tokenProvider;

    @Override
    public TokenStore get() {
        return provideToken(module, tokenProvider.get());
    }

    public TokenFactory(SdkModule module, Provider<TokenProvider> tokenProvider) {
        this.module = module;
        this.tokenProvider = tokenProvider;
    }

    public static TokenFactory create(SdkModule module,
            Provider<TokenProvider> tokenProvider) {
        return new TokenFactory(module, tokenProvider);
    }

    public static TokenStore provideToken(SdkModule module, TokenProvider tokenProvider) {
        // A null store from the module throws here.
        return Preconditions.checkNotNull(module.provideSdkToken(tokenProvider));
    }
}
