/*
 * A Retrofit callback for one vendor-details request that returns a string body. When a response
 * arrives, it logs it and parses the body on a new thread. There the body is turned into a
 * JSONObject and converted through the owner's buildVendorJson. The result is stored in the
 * owner's adapter, and focusState is set to 1. Failures, and any exception during parsing, are
 * only logged.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.purposefilter;

import runtime.strings.StringDecoder;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.strings.ConsentStrings2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger;
import app.privacy.sdk.core.internal.logging.Logger2;

public final class SdkDetailsCallback implements Callback<String> {

    public final VendorDetailsFragment owner;

    public SdkDetailsCallback(VendorDetailsFragment fragment) {
        this.owner = fragment;
    }

    public final void parseResponse(Response<String> response) {
        try {
            // A null body leaves the owner unchanged.
            if (response.body() != null) {

                JSONObject rawJson = new JSONObject(response.body());
                VendorDetailsFragment fragment = this.owner;

                ConsentStrings2 strings = ConsentStrings2.getInstance();
                int initialState = VendorDetailsFragment.INITIAL_STATE;
                JSONObject transformed = fragment.buildVendorJson(strings, rawJson);

                fragment.adapter.detailsJson = transformed;
                fragment.focusState = 1;
            }
        } catch (Exception e) {
            ExceptionLogger.logException(
                    e,
                    new java.lang.StringBuilder(StringDecoder.decode("5gfU")),
                    StringDecoder.decode("5gfd"),
                    6
            );
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Logger2.log(
                StringDecoder.decode("5gfu"),
                6,
                new java.lang.StringBuilder(StringDecoder.decode("5gfh")).append(t.getMessage()).toString()
        );
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        Logger2.log(
                StringDecoder.decode("5gfc"),
                4,
                StringDecoder.decode("5gfH")
        );
        // Parsing runs on a new thread, so it stays off the thread that delivered the response.
        new Thread(() -> parseResponse(response)).start();
    }
}
