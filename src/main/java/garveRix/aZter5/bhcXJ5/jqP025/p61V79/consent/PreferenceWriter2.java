/*
 * Writes one string to the given SharedPreferences through a fresh editor, applied asynchronously.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import android.content.SharedPreferences;

public final class PreferenceWriter2 {
    public static void saveString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
