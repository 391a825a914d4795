/*
 * Stores one string under key with apply(), which updates memory at once and writes to disk
 * asynchronously.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import com.app.privacy.sdk.internal.storage.SharedStore;

public final class PreferenceWriter {

    public static void putPreference(SharedStore sharedStore, String key, String value) {
        sharedStore.getPrefs().edit().putString(key, value).apply();
    }

}
