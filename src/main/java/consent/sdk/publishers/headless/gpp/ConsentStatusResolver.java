/*
 * Answers per-key consent questions from stored preferences. isKeyInStoredJson checks a JSON blob
 * held in this object's SharedStore. getConsentStatus calls it first, then asks
 * ConsentPreferenceManager for the key's value and maps that value to a status code. The two
 * static helpers turn booleans into the same 1/2 codes and pack such codes into two-digit binary
 * fields through BitEncoder.
 */
package consent.sdk.publishers.headless.gpp;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Locale;

import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SettingsCheck;
import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;
import com.app.privacy.sdk.internal.storage.SharedStore;

public final class ConsentStatusResolver {
    @NonNull public final Context context;
    @NonNull public final SharedStore consentPrefs;

    public ConsentStatusResolver(@NonNull Context context) {
        this.context = context;
        this.consentPrefs = new SharedStore(context);
    }

    /**
     * true maps to 1 and false to 2, so neither uses 0, which getConsentStatus returns for an
     * unknown key.
     */
    public static int boolToStatus(boolean b) {
        return b ? 1 : 2;
    }

    public static StringBuilder encodeValues(HashMap<String, Integer> data, String[] keys) {
        StringBuilder encodedFinal = new StringBuilder();
        // Output order follows keys, not the map; a key absent from data is skipped without a
        // placeholder, so the result is one two-digit field shorter for each missing key.
        for (String float4 : keys) {
            Integer floatRef = data.get(float4);
            if (floatRef != null) {
                encodedFinal.append(BitEncoder.toPaddedBits(floatRef, 2));
            }
        }
        return encodedFinal;
    }

    /**
     * Returns 0 when the key is not in the stored JSON, 2 when the stored value is 1, and 1 for
     * any other value or after a logged JSONException; a malformed stored blob makes
     * isKeyInStoredJson throw before any of this.
     */
    public final int getConsentStatus(@NonNull String key) throws JSONException {
        if (!isKeyInStoredJson(key)) {
            return 0;
        }

        Context context = this.context;

        JSONObject android = new JSONObject();
        new JSONObject();
        SharedPreferences defaultPrefs = context.getSharedPreferences(StringDecoder.decode("5m5"), 0);
        if (SettingsCheck.isAvailable(context)) {
            String profileId = defaultPrefs.getString(StringDecoder.decode("5mR"), StringDecoder.decode("5mf"));
            new DualSharedPreferences(context, defaultPrefs, profileId);
        }
        ConsentPreferenceManager preferenceManager = new ConsentPreferenceManager(context);
        new JSONObject();
        new SharedStore(context);
        new ConsentPreferenceManager(context);

        int status = 1;
        try {
            int consentValue;
            if (android.has(key)) {
                consentValue = android.getInt(key);
            } else {
                consentValue = preferenceManager.getConsentStatus(key);
            }

            if (consentValue == 1) {
                status = 2;
            }
        } catch (JSONException exception) {
            ExceptionLogger2.logException(exception, new StringBuilder(StringDecoder.decode("5mG")), StringDecoder.decode("5mC"), 6);
        }

        return status;
    }

    /**
     * The stored JSON text and the key are both lowercased with a fixed locale, so "Foo" finds
     * "foo"; a blank key or blank stored text gives false, and text that is not valid JSON throws
     * JSONException to the caller.
     */
    public final boolean isKeyInStoredJson(String str) throws JSONException {
        if (ConsentPrefsUtil.isBlank(str)) return false;

        // keys are compared case-insensitively
        String android = consentPrefs.getPrefs().getString(StringDecoder.decode("5mv"), StringDecoder.decode("5mF"));
        if (ConsentPrefsUtil.isBlank(android) || !new JSONObject(android.toLowerCase(Locale.ENGLISH)).has(str.toLowerCase(Locale.ENGLISH)))
            return false;

        return true;
    }

}
