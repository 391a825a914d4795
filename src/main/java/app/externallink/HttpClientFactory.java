package app.externallink;

import okhttp3.OkHttpClient;

import com.dallavex.injection.base.InjectableProvider;
import com.dallavex.factory.internal.Factory;

/**
 * Despite its name, this produces an OkHttpExternalLinkRepository. The client taken from the
 * provider becomes that repository's constructor argument.
 */
public final class HttpClientFactory implements Factory<OkHttpExternalLinkRepository> {

    private final InjectableProvider<OkHttpClient> okHttpClientProvider;

    public HttpClientFactory(InjectableProvider<OkHttpClient> okHttpClientProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static HttpClientFactory create(InjectableProvider<OkHttpClient> okHttpClientProvider) {
        return new HttpClientFactory(okHttpClientProvider);
    }

    public static OkHttpExternalLinkRepository newInstance(OkHttpClient okHttpClient) {
        return new OkHttpExternalLinkRepository(okHttpClient);
    }

    @Override
    public OkHttpExternalLinkRepository get() {
        // Builds a new repository on every call.
        return newInstance(okHttpClientProvider.get());
    }
}
