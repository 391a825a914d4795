/*
 * Dagger factory that builds a new OkHttpExternalLinkRepository around the OkHttpClient its
 * injected provider returns, doing so on every get call.
 */
package app.externallink;

import okhttp3.OkHttpClient;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class HttpClientFactory implements Factory<OkHttpExternalLinkRepository> {

    private final Provider<OkHttpClient> okHttpClientProvider;

    public HttpClientFactory(Provider<OkHttpClient> okHttpClientProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static HttpClientFactory create(Provider<OkHttpClient> okHttpClientProvider) {
        return new HttpClientFactory(okHttpClientProvider);
    }

    /**
     * Static entry point that get delegates to, so the repository can also be built directly
     * without a factory instance.
     */
    public static OkHttpExternalLinkRepository newInstance(OkHttpClient okHttpClient) {
        return new OkHttpExternalLinkRepository(okHttpClient);
    }

    @Override
    public OkHttpExternalLinkRepository get() {
        return newInstance(okHttpClientProvider.get());
    }
}
