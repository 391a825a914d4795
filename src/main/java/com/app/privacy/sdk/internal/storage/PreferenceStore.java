/*
 * A thin helper over the app's default SharedPreferences: int writes and removals go straight
 * through apply, and string writes are handed to PreferenceWriter2.
 */
package com.app.privacy.sdk.internal.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.PreferenceWriter2;

public final class PreferenceStore {
    public final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public final void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public final void removeKey(String key) {
        // The contains check avoids creating and applying an editor when the key is absent.
        if (prefs.contains(key)) {
            prefs.edit().remove(key).apply();
        }
    }

    public final void putString(String key, String value) {
        PreferenceWriter2.saveString(prefs, key, value);
    }
}
