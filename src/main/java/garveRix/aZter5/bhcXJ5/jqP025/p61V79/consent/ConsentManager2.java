package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

import runtime.strings.StringDecoder;

import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;
import com.app.privacy.sdk.internal.storage.SharedStore;
import com.telnemex.sdk.core.api.model.ConsentResult;
import com.valvatec.consent.sdk.api.ConsentManager;
import garveRix.aZter5.bhcXJ5.jqP025.s9f558.Callback2;

/**
 * Stores a downloaded consent configuration and keeps the stored consent status of its groups:
 * each top-level entry of the download is kept under its own key, and every group of the
 * configuration's "Groups" gets a status (1 or 0) by its "CustomGroupId". The sections the facade's
 * getters read from files of their own are also written there.
 */
public final class ConsentManager2 {
    public static final String GROUPS = "Groups";
    public static final String GROUP_ID = "CustomGroupId";
    public static final String STATUS = "Status";

    /**
     * Where the facade's getters read the download's sections: file, key (the section's key in the
     * download), and the profile id's key and default in that file (multi-profile mode). Taken from
     * bannerData, commonData, domainGroupData, domainInfo, preferenceCenterData,
     * getVendorListData, getVendorCount and getOTGoogleConsentModeData.
     */
    private static final String[][] SECTIONS = {
            {"5r5L", "5r5U", "5r5a", "5r5g"},
            {"5r5d", "5r5H", "5r5u", "5r5h"},
            {"5r5b", "5r5j", "5r5I", "5r5k"},
            {"5r57", "5r5s", "5r5B", "5r5i"},
            {"5rRd", "5rRH", "5rRh", "5rRu"},
            {"5rfr", "5rfY", "5rfD", "5rf0"},
            {"5rRN", "5rRP", "5rRS", "5rR6"},
            {"5rRp", "5rR2", "5rRy", "5rRe"},
    };

    public final Context context;
    public final SharedStore store;

    public ConsentManager2(Context context) {
        this.context = context;
        this.store = new SharedStore(context);
    }

    /**
     * Saves the download and seeds the statuses of new groups. Returns true when it has already
     * answered the callback (a blank or malformed download fails with code 3), false when the
     * caller is to report success.
     */
    public boolean applyConsentData(String value, Callback2 callback, ConsentResult result,
                                    ConsentManager consentManager, boolean fromNetwork) {
        JSONObject data;
        try {
            data = new JSONObject(value == null ? "" : value);
        } catch (JSONException e) {
            if (callback != null) {
                callback.onFailure(new ConsentResult(result.status, 3, "Invalid consent data: " + e.getMessage(), ""));
            }
            return true;
        }
        SharedPreferences.Editor editor = store.getPrefs().edit();
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object entry = data.opt(key);
            if (entry instanceof Boolean) {
                editor.putBoolean(key, (Boolean) entry);
            } else if (entry instanceof Integer) {
                editor.putInt(key, (Integer) entry);
            } else if (entry instanceof Long) {
                editor.putLong(key, (Long) entry);
            } else {
                editor.putString(key, String.valueOf(entry));
            }
        }
        editor.apply();
        for (String[] section : SECTIONS) {
            String key = StringDecoder.decode(section[1]);
            if (data.has(key)) {
                SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode(section[0]), Context.MODE_PRIVATE);
                if (SettingsCheck.isAvailable(context)) {
                    prefs = new DualSharedPreferences(context, prefs,
                            prefs.getString(StringDecoder.decode(section[2]), StringDecoder.decode(section[3])));
                }
                prefs.edit().putString(key, String.valueOf(data.opt(key))).apply();
            }
        }
        JSONArray groups = new ConsentPreferenceManager(store).getPreferenceJson().optJSONArray(GROUPS);
        if (groups != null) {
            try {
                updateConsentFromArray(groups, new JSONObject(), true);
            } catch (JSONException e) {
                ExceptionLogger2.logException(e, new StringBuilder("group status: "), "ConsentManager2", 6);
            }
        }
        if (consentManager != null) {
            consentManager.reInitiateLocalVariable();
        }
        return false;
    }

    /**
     * Writes a status for every group (and its "SubGroups"): the override's when it names the
     * group, else the stored one when keepStored is set and there is one, else the group's
     * default from its "Status" text (active and always-active groups start consented). The ids
     * of always-active groups are stored as well.
     */
    public void updateConsentFromArray(JSONArray groups, JSONObject overrides, boolean keepStored) throws JSONException {
        ConsentPreferenceManager manager = new ConsentPreferenceManager(store);
        JSONObject stored = manager.getSavedData();
        JSONObject statuses = new JSONObject();
        JSONArray alwaysActive = new JSONArray();
        collectStatuses(groups, overrides, keepStored ? stored : new JSONObject(), statuses, alwaysActive);
        store.getPrefs().edit()
                .putString(ConsentPreferenceManager.CONSENT_STATUS, statuses.toString())
                .putString(ConsentPreferenceManager.ALWAYS_ACTIVE_GROUPS, alwaysActive.toString())
                .apply();
    }

    private static void collectStatuses(JSONArray groups, JSONObject overrides, JSONObject stored,
                                        JSONObject statuses, JSONArray alwaysActive) throws JSONException {
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            String id = group.optString(GROUP_ID, "");
            if (id.isEmpty()) {
                continue;
            }
            String status = group.optString(STATUS, "").toLowerCase();
            if (status.contains("always")) {
                alwaysActive.put(id);
                statuses.put(id, 1);
            } else if (overrides.has(id)) {
                statuses.put(id, overrides.getInt(id));
            } else if (stored.has(id)) {
                statuses.put(id, stored.getInt(id));
            } else {
                statuses.put(id, status.equals("active") ? 1 : 0);
            }
            JSONArray children = group.optJSONArray("SubGroups");
            if (children != null) {
                collectStatuses(children, overrides, stored, statuses, alwaysActive);
            }
        }
    }

    /** Puts the stored status of group i under its id into the target. */
    public void putGroupStatus(int i, JSONArray groups, JSONObject target) throws JSONException {
        String id = groups.getJSONObject(i).optString(GROUP_ID, "");
        if (!id.isEmpty()) {
            target.put(id, new ConsentPreferenceManager(store).getConsentStatus(id));
        }
    }

    /** The entries of the purposes data whose id is one of the given ids, in the data's order. */
    public static JSONArray filterCategories(List<String> ids, JSONArray purposesData) {
        JSONArray result = new JSONArray();
        if (ids == null || purposesData == null) {
            return result;
        }
        for (int i = 0; i < purposesData.length(); i++) {
            JSONObject item = purposesData.optJSONObject(i);
            if (item == null) {
                continue;
            }
            String id = item.optString(GROUP_ID, "");
            if (ids.contains(id)) {
                result.put(item);
            }
        }
        return result;
    }
}
