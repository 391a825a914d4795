package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager;
import com.app.privacy.sdk.internal.storage.SharedStore;

/**
 * Clears what a previous download left saved before a new download is stored.
 */
public final class BooleanChecker {
    private static final String[] DATA_KEYS = {
            ConsentPreferenceManager.DOMAIN_DATA, ConsentPreferenceManager.MOBILE_DATA,
            ConsentPreferenceManager.CULTURE_DATA
    };

    /** A new download replaces offline data that the host set. */
    public static void clearSavedState(Context context) {
        new ConsentPreferenceManager(context).saveOfflineDataFlag(false);
    }

    /** Removes the saved data sections that the new download does not hold. */
    public static void clearSavedStateFor(Context context, String value) {
        JSONObject data;
        try {
            data = new JSONObject(value == null ? "" : value);
        } catch (JSONException e) {
            return;
        }
        SharedPreferences.Editor editor = new SharedStore(context).getPrefs().edit();
        for (String key : DATA_KEYS) {
            if (!data.has(key)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
