/*
 * Keeps consent values in one SharedStore that the constructor opens under a fixed encoded file
 * name. clearProfile removes a single key, and saveSettingsFromJson reads two booleans and an
 * integer from a three-level nested JSON object and stores them. storeIdentifier writes a
 * non-blank identifier through PreferenceWriter. All three methods work on the same store, the
 * class keeps no other state, and the methods can be called in any order.
 */
package app.privacy.sdk.core.internal.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.SharedStore;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.PreferenceWriter;

/**
 * Klasa do przechowywania ustawień zgody
 */
public final class ConsentSettingsStore {

    /**
     * Every method reads or edits through getPrefs() on this one store.
     */
    public final SharedStore preferences;

    public ConsentSettingsStore(Context context) {
        this.preferences = new SharedStore(context, StringDecoder.decode("53Rq"));
    }

    public void clearProfile() {
        // apply() writes to disk in the background, and removing a key that is not there leaves
        // the file as it was.
        preferences.getPrefs().edit().remove(StringDecoder.decode("53RX")).apply();
    }

    /**
     * Blank input is ignored. Malformed JSON throws JSONException before anything is written. If
     * any of the three nested objects is missing, the method returns without a word; if the key
     * holds a value that is not an object, getJSONObject throws.
     */
    public void saveSettingsFromJson(String customC02) throws JSONException {
        if (!ConsentPrefsUtil.isBlank(customC02)) {
            JSONObject body = new JSONObject(customC02);
            if (body.has(StringDecoder.decode("53Rr"))) {
                JSONObject consent = body.getJSONObject(StringDecoder.decode("53Rr"));
                if (consent.has(StringDecoder.decode("53R0"))) {
                    JSONObject nt = consent.getJSONObject(StringDecoder.decode("53R0"));
                    if (nt.has(StringDecoder.decode("53RD"))) {
                        JSONObject de = nt.getJSONObject(StringDecoder.decode("53RD"));
                        // optBoolean falls back to false when the key is missing or cannot be
                        // converted, and optInt falls back to 6. For example, an empty innermost
                        // object stores false, false and 6.
                        boolean firstFlag = de.optBoolean(StringDecoder.decode("53RE"), false);
                        boolean secondFlag = de.optBoolean(StringDecoder.decode("53RY"), false);
                        int numericSetting = de.optInt(StringDecoder.decode("53RK"), 6);

                        Logger2.log(
                                StringDecoder.decode("53RL"),
                                Log.DEBUG,
                                StringDecoder.decode("53Ro")
                                        + firstFlag
                                        + StringDecoder.decode("53Rt")
                                        + secondFlag
                                        + StringDecoder.decode("53R1")
                                        + numericSetting);

                        // All three values go into one editor and one apply(), so they are saved
                        // together.
                        SharedPreferences.Editor editor = preferences.getPrefs().edit();

                        editor.putBoolean(StringDecoder.decode("53Ra"), firstFlag);
                        editor.putBoolean(StringDecoder.decode("53Rg"), secondFlag);
                        editor.putInt(StringDecoder.decode("53RU"), numericSetting);
                        editor.apply();
                    }
                }
            }
        }
    }

    public void storeIdentifier(String identifier) {
        // The null check runs before isBlank is called, and a null or blank identifier leaves the
        // store untouched.
        if (identifier != null && !ConsentPrefsUtil.isBlank(identifier)) {
            PreferenceWriter.putPreference(preferences, StringDecoder.decode("53Rd"), identifier);
        }
    }
}
