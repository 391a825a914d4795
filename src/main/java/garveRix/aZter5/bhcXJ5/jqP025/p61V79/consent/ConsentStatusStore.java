/*
 * Turns a consent status string into an integer in a single SharedStore preference key. One
 * recognised value stores 1, a second stores 0, and anything else stores -1; the stored value is
 * then read back and logged.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import android.content.Context;

import runtime.strings.StringDecoder;

import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.SharedStore;

public final class ConsentStatusStore {

    public final SharedStore preferences;

    public ConsentStatusStore(Context context) {
        this.preferences = new SharedStore(context);
    }

    public final void setConsentStatus(String status) {
        // A null status throws NullPointerException here rather than falling through to -1.
        if (status.equals(StringDecoder.decode("5yq0"))) {
            this.preferences.getPrefs().edit().putInt(StringDecoder.decode("5yqD"), 1).apply();
        } else if (status.equals(StringDecoder.decode("5yqE"))) {
            this.preferences.getPrefs().edit().putInt(StringDecoder.decode("5yqD"), 0).apply();
        } else {
            this.preferences.getPrefs().edit().putInt(StringDecoder.decode("5yqD"), -1).apply();
        }
        // The read-back uses -1 as its default, so the log shows -1 both for an unrecognised
        // status and for a value that was never written.
        Logger2.log(StringDecoder.decode("5yqK"), 3, new StringBuilder(StringDecoder.decode("5yqY")).append(this.preferences.getPrefs().getInt(StringDecoder.decode("5yqD"), -1)).toString());
    }

}
