/*
 * Runs as a WorkManager job that sends one stored payload to a server and maps the HTTP outcome to
 * success, failure or retry. The input data supplies a base URL, a relative path and the
 * preference key holding the payload. The payload is read from a DualSharedPreferences wrapper or
 * from the plain preferences, depending on SettingsCheck. A 2xx reply removes the stored entry and
 * saves any receipt value to the same store, and a 4xx reply removes the entry and fails.
 * Transport errors always retry; other codes retry unless the input marks response errors
 * terminal, in which case every non-2xx reply fails.
 */
package com.telnemex.sdk.core.internal.network;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;

import runtime.strings.StringDecoder;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.PreferenceWriter2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SettingsCheck;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;

public class ReceiptWorker extends Worker {
    /**
     * Context passed in by WorkManager and used for preferences and SettingsCheck.
     */
    public final Context appContext;

    public ReceiptWorker(Context context, WorkerParameters params) {
        super(context, params);
        this.appContext = context;
        Logger2.init();
    }

    @Override
    public final ListenableWorker.Result doWork() {
        String stubTag = StringDecoder.decode("5n2");
        String logTag = StringDecoder.decode("5nn");
        Logger2.log(logTag, 4, StringDecoder.decode("5nQ"));
        Data input = this.getInputData();
        // The base URL and path are checked with isBlank below, and the job fails without sending
        // anything when either is blank.
        String baseUrl = input.getString(StringDecoder.decode("5nRE"));
        String path = input.getString(StringDecoder.decode("5nRD"));
        String key = this.getInputData().getString(StringDecoder.decode("5nRY"));
        Context ctx = this.appContext;
        String prefsName = StringDecoder.decode("5n5i");
        SharedPreferences raw = ctx.getSharedPreferences(prefsName, 0);
        // When available, preferences are read through DualSharedPreferences bound to the profile
        // id stored in the raw file; otherwise the raw file itself is used.
        boolean useDual = SettingsCheck.isAvailable(ctx);
        SharedPreferences prefs = null;
        if (useDual) {
            String profileKey = StringDecoder.decode("5nr");
            String profileFallback = StringDecoder.decode("5n0");
            String profileId = raw.getString(profileKey, profileFallback);
            prefs = new DualSharedPreferences(ctx, raw, profileId);
        }

        // This single store is used to read the payload, remove the key and save the receipt, so
        // all three act on the same backing.
        SharedPreferences store = useDual ? prefs : raw;
        // If the key is absent, the payload is the fallback string, and it is still posted.
        String payload = store.getString(key, StringDecoder.decode("5n0"));
        Logger2.log(logTag, 3,
                    StringDecoder.decode("5nD") + key + StringDecoder.decode("5nE") + payload);
        if (!ConsentPrefsUtil.isBlank(baseUrl) && !ConsentPrefsUtil.isBlank(path)) {
            raw = ctx.getSharedPreferences(prefsName, 0);
            if (SettingsCheck.isAvailable(ctx)) {
                prefs = new DualSharedPreferences(ctx, raw, raw.getString(
                                                                              StringDecoder.decode("5nr"), StringDecoder.decode("5n0")));
            }

            String logKeyError = StringDecoder.decode("5nY");
            String logBody = StringDecoder.decode("5nK");
            // A fresh Retrofit and OkHttpClient are built on each run. The scalars converter lets
            // the String payload be sent and the reply body be read as plain text.
            Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client((new OkHttpClient.Builder()).build())
                .build();
            HttpApi api = retrofit.create(HttpApi.class);
            // The path goes through @Url, so Retrofit resolves it against baseUrl.
            Call<String> call = api.post(path, payload);
            Response<String> response = null;

            try {
                // execute() blocks, which doWork allows because WorkManager runs a Worker on a
                // background thread.
                response = call.execute();
                String text = response.body();
                String logMessage = logBody + text;
                Logger2.log(stubTag, 4, logMessage);
                text = logKeyError + response.code();
                Logger2.log(stubTag, 4, text);
            } catch (IOException e) {
                String exMessage = StringDecoder.decode("5no") + e.getMessage();
                Logger2.log(stubTag, 4, exMessage);
            }

            String responseMessage = StringDecoder.decode("5nt") + response;
            Logger2.log(logTag, 4, responseMessage);
            if (response == null) {
                Logger2.log(logTag, 4, StringDecoder.decode("5n1"));
                return ListenableWorker.Result.retry();
            }

            int statusCode = response.code();
            String containsMessage = StringDecoder.decode("5nL");
            String removalMessage = StringDecoder.decode("5na");
            // For example, 201 falls in 200..299 and is treated as delivered.
            if (statusCode >= 200 && statusCode < 300) {
                // The entry is removed before the receipt is parsed, so a body that cannot be
                // parsed still counts as delivered.
                store.edit().remove(key).apply();
                Logger2.log(logTag, 3,
                            removalMessage + key + containsMessage + store.contains(key));
                String body = response.body();
                String receiptId = null;
                if (!ConsentPrefsUtil.isBlank(body)) {
                    try {
                        // Only the top-level receipt field is read. A JSON error is logged and
                        // leaves receiptId null, so nothing is saved.
                        receiptId = (String) (new JSONObject(body)).get("receipt");
                    } catch (JSONException ex) {
                        String errTag = StringDecoder.decode("5ng");
                        ExceptionLogger2.logException(ex, new StringBuilder(errTag), logTag, 6);
                    }
                }

                Logger2.log(logTag, 4, StringDecoder.decode("5nU") + receiptId);
                if (!ConsentPrefsUtil.isBlank(receiptId)) {
                    // The receipt is saved under a fixed key in the same store that held the
                    // payload.
                    PreferenceWriter2.saveString(store, StringDecoder.decode("5nd"), receiptId);
                }

                return ListenableWorker.Result.success();
            }

            // This flag is checked only after a non-2xx reply. When it is true, every such status
            // ends in failure and the stored payload is kept.
            boolean isTermRespErr = input.getBoolean(StringDecoder.decode("5nRK"), false);
            if (isTermRespErr) {
                String termMessage = StringDecoder.decode("5nu") + response.body();
                Logger2.log(logTag, 4, termMessage);
                return ListenableWorker.Result.failure();
            }

            String logMessage = StringDecoder.decode("5nH");
            // Server errors, for example 503, keep the payload and retry.
            if (statusCode >= 500 && statusCode < 600) {
                containsMessage = logMessage + response.body();
                Logger2.log(logTag, 4, containsMessage);
                return ListenableWorker.Result.retry();
            }

            // Client errors, for example 400, are not retried: the payload is discarded and the
            // job fails.
            if (statusCode >= 400 && statusCode < 500) {
                String errorMessage = logMessage + response.body();
                Logger2.log(logTag, 4, errorMessage);
                store.edit().remove(key).apply();
                Logger2.log(logTag, 3,
                            removalMessage + key + containsMessage + store.contains(key));
                return ListenableWorker.Result.failure();
            }

            // Any other code, such as a 1xx or 3xx, keeps the payload and retries.
            containsMessage = StringDecoder.decode("5nc") + response.body();
            Logger2.log(logTag, 4, containsMessage);
            return ListenableWorker.Result.retry();
        } else {
            // With a blank base URL or path the job fails without sending anything.
            return ListenableWorker.Result.failure();
        }
    }
}
