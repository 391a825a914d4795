/*
 * Receives a Retrofit string response, parses it as JSON and hands the result to a
 * CookieGroup.JsonCallback, also publishing it through a shared one-element array. Each path ends
 * in one onResult call. A missing body, unparsable text or a transport failure each yield an empty
 * JSONObject instead of an error.
 */
package com.telnemex.sdk.core.internal.network;

import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.CookieGroup;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;
import app.privacy.sdk.core.internal.logging.Logger2;

public final class JsonResponseHandler implements Callback<String> {
    /**
     * One-element holder shared with the caller; only slot 0 is written.
     */
    public final JSONObject[] results;
    public final CookieGroup.JsonCallback callback;

    public JsonResponseHandler(JSONObject[] results, CookieGroup.JsonCallback callback) {
        this.results = results;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Slot 0 is reset first so it never keeps an earlier response; it stays empty unless
        // parsing succeeds.
        this.results[0] = new JSONObject();
        String logTag = StringDecoder.decode("5nw");
        Logger2.log(logTag, 4, StringDecoder.decode("5nW") + response.body());

        try {
            // A null body leaves results[0] empty and passes an empty JSONObject to the callback.
            if (response.body() != null) {
                this.results[0] = new JSONObject(response.body());
                this.callback.onResult(this.results[0]);
            } else {
                this.callback.onResult(new JSONObject());
            }
        } catch (JSONException exception) {
            // Parse failures are logged at level 6 and reported as an empty object, and results[0]
            // keeps the empty object set above.
            ExceptionLogger2.logException(exception, new StringBuilder(StringDecoder.decode("5nJ")), logTag, 6);
            this.callback.onResult(new JSONObject());
        }

    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Transport failures leave results[0] untouched and still complete the callback with an
        // empty object.
        String logTag = StringDecoder.decode("5nm");
        Logger2.log(logTag, 6, StringDecoder.decode("5nA") + t.getMessage());
        this.callback.onResult(new JSONObject());
    }
}
