/*
 * Handles the reply to the sync request and turns it into either a ConsentResult failure for the
 * listener or a call to ConsentSyncManager.processResponseAsync. A reply is accepted only when its
 * body is non-blank JSON with culture, domain and profile keys. A blank body yields code 2 with a
 * localized warning naming the domain, and bad or incomplete JSON yields code 7. Transport
 * failures produce code 3 with a localized error. Request timing is logged from the raw OkHttp
 * response when present.
 */
package com.telnemex.sdk.core.internal.network;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.telnemex.sdk.core.R;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.valvatec.consent.sdk.api.ConsentManager;
import garveRix.aZter5.bhcXJ5.jqP025.s9f558.Callback2;
import com.telnemex.sdk.core.api.model.ConsentResult;

public final class ResponseHandler implements Callback<String> {
    public final ConsentSyncManager config;
    public final Callback2 listener;
    /**
     * Substituted into the blank-body warning text.
     */
    public final String domain;
    public final ConsentManager settings;

    public ResponseHandler(ConsentSyncManager artifactConfig, String domain, Callback2 listener, ConsentManager settingsCheck) {
        this.config = artifactConfig;
        this.domain = domain;
        this.listener = listener;
        this.settings = settingsCheck;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        String base = StringDecoder.decode("5nC");
        String partMessage = response.body();
        String message = (new StringBuilder(StringDecoder.decode("5nv"))).append(partMessage).toString();
        String tag = StringDecoder.decode("5nF");
        Logger2.log(tag, 4, message);
        if (response.raw() != null) {
            // Round-trip time from OkHttp's send and receive timestamps; for example, 2350 ms is
            // logged as 2 s and 350 ms.
            long elapsedMs = (response.raw()).receivedResponseAtMillis() - (response.raw()).sentRequestAtMillis();
            long elapsedSec = TimeUnit.MILLISECONDS.toSeconds(elapsedMs);
            long remainingMs = elapsedMs % 1000L;
            String logTag = StringDecoder.decode("5nM");
            Logger2.log(logTag, 3, String.format(StringDecoder.decode("5nx"),
                                                     StringDecoder.decode("5np"), elapsedSec, remainingMs));
        }

        String retMessage = this.config.context.getResources().getString(R.string.warn_ot_failure);
        ConsentResult result = null;
        if (ConsentPrefsUtil.isBlank(partMessage)) {
            // A token in the resource string is replaced by the domain before the text becomes the
            // failure message.
            String finalMessage = retMessage.replace(StringDecoder.decode("5ne"), this.domain);
            result = new ConsentResult(StringDecoder.decode("5ny"), 2, finalMessage, StringDecoder.decode("5nZ"));
        } else {
            try {
                JSONObject root = new JSONObject(partMessage);
                // Only the presence of the three keys is checked, not their types. A valid object
                // leaves result null, so processing continues.
                if (!root.has("culture") || !root.has("domain") || !root.has("profile")) {
                    String logTag = StringDecoder.decode("5nM");
                    Logger2.log(logTag, 6, base);
                    result = new ConsentResult(StringDecoder.decode("5ny"), 7, base, StringDecoder.decode("5nZ"));
                }
            } catch (JSONException ex) {
                String logTag = StringDecoder.decode("5nM");
                Logger2.log(logTag, 6, base + ex.toString());
                result = new ConsentResult(StringDecoder.decode("5ny"), 7, base, StringDecoder.decode("5nZ"));
            }
        }

        // Any failure result stops here. With no listener the failure is dropped and nothing is
        // processed.
        if (result != null) {
            if (this.listener != null) {
                this.listener.onFailure(result);
            }
            return;
        }

        String rawJson = partMessage;
        // The parsed root is discarded and the raw body text is passed on instead.
        this.config.processResponseAsync(response, rawJson, this.listener, this.settings);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        String partMessage = StringDecoder.decode("5n5");
        String message = partMessage + t.getMessage();
        String tag = StringDecoder.decode("5nR");
        Logger2.log(tag, 6, message);
        Callback2 runner = this.listener;
        Context ctx = this.config.context;
        String finalMessage = ctx.getResources().getString(R.string.err_ott_callback_failure);
        ConsentResult result = new ConsentResult(StringDecoder.decode("5nG"), 3, finalMessage, StringDecoder.decode("5nf"));
        // A null listener means the transport failure is only logged.
        if (runner != null) {
            runner.onFailure(result);
        }

    }
}
