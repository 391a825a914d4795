/*
 * Declares the Retrofit calls for the network layer. Each takes its URL at call time through @Url
 * and returns the raw response body as a String.
 */
package com.telnemex.sdk.core.internal.network;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface HttpApi {
    /**
     * Sends a POST with no body; RetryListener uses it to request the sync URL again.
     */
    @POST
    @Headers({"Content-Type: application/json"})
    Call<String> postEmpty(@Url String str);

    @GET
    @Headers({"Content-Type: application/json"})
    Call<String> get(@Url String url);

    @POST
    @Headers({"Content-Type: application/json"})
    Call<String> post(@Url String url, @Body String body);
}
