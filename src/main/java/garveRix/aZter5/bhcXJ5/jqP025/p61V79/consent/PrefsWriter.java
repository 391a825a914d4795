/*
 * Opens the SharedStore preferences once when constructed, then writes one string value under a
 * single fixed encoded key through PreferenceWriter2 on each storeValue call.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import android.content.Context;
import android.content.SharedPreferences;

import runtime.strings.StringDecoder;

import com.app.privacy.sdk.internal.storage.SharedStore;

public final class PrefsWriter {

    public final SharedPreferences prefs;

    public PrefsWriter(Context context) {
        this.prefs = new SharedStore(context).getPrefs();
    }

    public final void storeValue(String value) {
        PreferenceWriter2.saveString(this.prefs, StringDecoder.decode("5yLi"), value);
    }
}
