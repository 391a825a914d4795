/*
 * Wraps another Callback2 so that a failure is reported to the wrapped callback as a success. On
 * failure it logs, calls resetProfileData on the ProfileManager with the stored user key and
 * request, and then hands the wrapped callback a new ConsentResult that carries a localized
 * message. On success it forwards the result it received without changing it. The wrapped callback
 * may be null; then only the logging, and on failure the reset, take place.
 */
package app.privacy.sdk.core.internal.storage;

import android.util.Log;

import runtime.strings.StringDecoder;

import sdk.consent.publishers.core.R;
import garveRix.aZter5.bhcXJ5.jqP025.s9f558.Callback2;
import com.valvatec.consent.sdk.api.ConsentManager;
import com.telnemex.sdk.core.api.model.ConsentResult;
import app.privacy.sdk.core.internal.logging.Logger2;

public final class ExistingDataFallbackCallback implements Callback2 {
    /**
     * All four collaborators are set in the constructor and are used only when one of the callback
     * methods runs.
     */
    public final ProfileManager store;
    public final Callback2 callback;
    public final String userKey;
    public final ConsentManager request;

    public ExistingDataFallbackCallback(ProfileManager store, Callback2 callback, ConsentManager request, String userKey) {
        this.store = store;
        this.callback = callback;
        this.userKey = userKey;
        this.request = request;
    }

    @Override
    public final void onFailure(ConsentResult result) {
        Logger2.log(StringDecoder.decode("53RR"), Log.DEBUG, StringDecoder.decode("53R5"));
        // The reset runs before the wrapped callback is told, and it also runs when callback is
        // null. The incoming failure result is neither inspected nor forwarded.
        store.resetProfileData(userKey, request);

        // Report success to the caller, since the existing data is kept
        if (callback != null) {
            // The message is read from the resources of the ProfileManager's context, so that
            // context has to be set whenever a failure arrives while a callback is present.
            String message =
                    store.context.getResources().getString(R.string.ott_data_parsed_with_existing_data);
            // A fresh result is built instead of reusing the failure result, so the caller sees
            // only the success path.
            callback.onSuccess(new ConsentResult(StringDecoder.decode("53RG"), 9, message, StringDecoder.decode("53Rf")));
        }
    }

    @Override
    public final void onSuccess(ConsentResult result) {
        Logger2.log(StringDecoder.decode("53Rv"), Log.DEBUG, StringDecoder.decode("53RC"));

        if (callback != null) {
            // The same result object is passed on, so the caller sees exactly what the inner
            // operation produced.
            callback.onSuccess(result);
        }
    }
}
