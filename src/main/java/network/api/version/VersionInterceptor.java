/*
 * OkHttp interceptor for Retrofit calls whose service method carries @API. For these it rewrites
 * the URL by inserting a decoded path marker plus the annotated version just before the first
 * later occurrence of that marker. Requests without the annotation proceed unchanged.
 */
package network.api.version;

import java.io.IOException;

import runtime.strings.StringDecoder;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Invocation;

public class VersionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        API apiVersion = chain.request().tag(Invocation.class).method().getAnnotation(API.class);
        Request originalRequest = chain.request();

        if (apiVersion != null) {
            String originalUrl = originalRequest.url().toString();
            StringBuilder builder = new StringBuilder(originalUrl);
            // The offset skips the scheme and "://", so the search starts at the host; for https
            // this is 5 + 3 = 8.
            int host = originalRequest.url().scheme().length() + "://".length();
            String pathSignature = StringDecoder.decode("Rff5");
            int index = originalUrl.indexOf(pathSignature, host);
            String version = apiVersion.version();

            // Put the annotated version in front of the first path marker after the scheme.
            builder.insert(index, pathSignature + version);

            HttpUrl url = originalRequest.url().newBuilder(builder.toString())
                    .build();

            originalRequest = originalRequest.newBuilder()
                    .url(url)
                    .build();
        }

        return chain.proceed(originalRequest);
    }
}
