/*
 * Retrofit callback for a string-bodied consent request. On failure it logs the error message and
 * reports false to the listener. On a response it logs the body and the round-trip time, hands the
 * body to ConsentPrefs.updateConsent with the owner's context, and then reports true. The listener
 * may be null, in which case only the logging and the storage update happen.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import java.util.concurrent.TimeUnit;

import runtime.strings.StringDecoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.privacy.sdk.core.internal.logging.Logger2;
import garveRix.aZter5.bhcXJ5.jqP025.s9f558.CompletionCallback;

public final class ConsentResponseCallback implements Callback<String> {

    public final ConsentPrefs owner;
    public final CompletionCallback listener;

    public ConsentResponseCallback(ConsentPrefs owner, CompletionCallback completionCallback) {
        this.owner = owner;
        this.listener = completionCallback;
    }

    @Override
    public final void onFailure(Call<String> call, Throwable throwable) {
        // Logged at level 6 with the throwable's message appended; the listener then gets false,
        // so it can tell this path from a response.
        Logger2.log(StringDecoder.decode("5yxA"), 6, new StringBuilder(StringDecoder.decode("5yxO")).append(throwable.getMessage()).toString());
        CompletionCallback completionCallback = this.listener;
        if (completionCallback != null) {
            completionCallback.onCompletion(false);
        }
    }

    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        // Retrofit calls onResponse for any HTTP status, and body() is null for non-2xx codes;
        // that null is logged and passed on to updateConsent as is.
        ConsentPrefs consentPrefs = this.owner;
        CompletionCallback completionCallback = this.listener;

        String tag = StringDecoder.decode("5yxW");
        Logger2.log(tag, 4, new StringBuilder(StringDecoder.decode("5yxm")).append(response.body()).toString());
        Object[] formatArgs = new Object[3];
        long jReceivedResponseAtMillis = response.raw().receivedResponseAtMillis();
        long jSentRequestAtMillis = response.raw().sentRequestAtMillis();
        Logger2.log(tag, 2, new StringBuilder(StringDecoder.decode("5yxw")).append(jReceivedResponseAtMillis).append(StringDecoder.decode("5yxJ")).append(jSentRequestAtMillis).toString());
        // Both timestamps come from the raw OkHttp response in epoch milliseconds. Example: sent
        // at 1000 and received at 3250 gives 2250 ms, which splits into 2 seconds and a remainder
        // of 250 ms for the format arguments.
        long elapsedMillis = jReceivedResponseAtMillis - jSentRequestAtMillis;
        long jSeconds = TimeUnit.MILLISECONDS.toSeconds(elapsedMillis);
        long remainderMillis = elapsedMillis % 1000;
        formatArgs[0] = StringDecoder.decode("5yxb");
        formatArgs[1] = jSeconds;
        formatArgs[2] = remainderMillis;
        String strFormat = String.format(StringDecoder.decode("5yxk"), formatArgs);
        String timingTag = StringDecoder.decode("5yxI");
        Logger2.log(timingTag, 3, strFormat);

        // Consent is stored before the listener hears true, so a listener that reads the stored
        // consent sees this body.
        ConsentPrefs.updateConsent(consentPrefs.context, response.body());

        if (completionCallback != null) {
            completionCallback.onCompletion(true);
        }
    }
}
