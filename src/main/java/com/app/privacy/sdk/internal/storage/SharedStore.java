/*
 * Owns a named SharedPreferences file and picks which preferences object callers use. When
 * SettingsCheck.isAvailable is true at construction, multi-profile mode is on and getPrefs returns
 * a DualSharedPreferences built from the main file and a stored profile value. Otherwise it
 * returns the plain file. clearAll removes each profile listed in the profile manager's map, then
 * clears the main file.
 */
package com.app.privacy.sdk.internal.storage;

import android.content.Context;
import android.content.SharedPreferences;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;

import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.PreferenceWriter;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SettingsCheck;
import app.privacy.sdk.core.internal.storage.ProfileManager;

public class SharedStore {
    public final Context context;
    /**
     * This is assigned only by the first constructor in multi-profile mode, and getPrefs reads it
     * only when multiProfile is true.
     */
    public DualSharedPreferences profileStore;
    public final SharedPreferences prefs;
    public boolean multiProfile;

    public SharedStore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(StringDecoder.decode("5Q5"), Context.MODE_PRIVATE);
        if (SettingsCheck.isAvailable(context)) {
            this.multiProfile = true;
            String string = prefs.getString(StringDecoder.decode("5QR"), StringDecoder.decode("5Qf"));
            this.profileStore = new DualSharedPreferences(context, prefs, string);
        }
    }

    /**
     * This constructor never sets multiProfile, so such stores always use their own file directly.
     */
    public SharedStore(Context context, String str) {
        this.context = context;
        this.prefs = context.getSharedPreferences(StringDecoder.decode("5QG").concat(str), Context.MODE_PRIVATE);
    }

    public final void saveProfileId(String str) {
        // Blank ids are ignored and do not overwrite the stored value.
        if (!ConsentPrefsUtil.isBlank(str)) {
            PreferenceWriter.putPreference(this, StringDecoder.decode("5QF"), str);
        }
    }

    public final SharedPreferences getPrefs() {
        return multiProfile ? profileStore : prefs;
    }

    public final void clearAll() {
        if (multiProfile) {
            try {
                ProfileManager profileManager = new ProfileManager(context);
                String string = profileManager.prefsHelper.getPrefs().getString("OT_MULTI_PROFILE_ID_MAP", null);
                if (!ConsentPrefsUtil.isBlank(string)) {
                    // A stored value that is not a JSON array, or an unreadable item, throws; the
                    // error is logged, the loop stops there, and the main file is still cleared
                    // below.
                    JSONArray jSONArray = new JSONArray(string);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        profileManager.removeProfile(jSONArray.getString(i));
                    }
                }
            } catch (JSONException e) {
                ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5QC")), StringDecoder.decode("5Qv"), 6);
            }
        }
        // This clears the main file in both modes; only profiles listed in the map were removed
        // above.
        prefs.edit().clear().apply();
    }
}
