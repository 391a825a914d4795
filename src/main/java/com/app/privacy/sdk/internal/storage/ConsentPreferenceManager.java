package com.app.privacy.sdk.internal.storage;

import android.content.Context;
import android.content.SharedPreferences;

import runtime.strings.StringDecoder;

import org.json.JSONArray;

import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentManager2;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stored consent data of the active profile, read and written through one SharedStore: the
 * downloaded domain data, the mobile data and culture data sections, the consent status of each
 * group, the data subject identifier and the SDK's bookkeeping values.
 */
public final class ConsentPreferenceManager {
    public static final String DOMAIN_DATA = "OTT_CULTURE_DOMAIN_DATA";
    public static final String MOBILE_DATA = "OT_MOBILE_DATA";
    public static final String CULTURE_DATA = "OT_CULTURE_DATA";
    public static final String CONSENT_STATUS = "OTT_CONSENT_STATUS";
    public static final String ALWAYS_ACTIVE_GROUPS = "OT_ALWAYS_ACTIVE_GROUPS";
    public static final String GOOGLE_ACTIVE_VENDORS = "OT_GOOGLE_ACTIVE_VENDOR_LIST";
    public static final String DATA_SUBJECT_IDENTIFIER = "OTT_DATA_SUBJECT_IDENTIFIER";
    public static final String DATA_SUBJECT_IDENTIFIER_TYPE = "OTT_DATA_SUBJECT_IDENTIFIER_TYPE";
    public static final String IDENTIFIER_NAME_TYPE = "OT_IDENTIFIER_TYPE";
    public static final String PROFILE_UPDATE = "OT_PROFILE_UPDATE";
    public static final String RETRY_COUNT = "OT_RETRY_COUNT";
    public static final String UI_LIMIT = "OT_UI_LIMIT";
    public static final String LAST_DATA_DOWNLOAD = "OT_LAST_DATA_DOWNLOAD";
    public static final String CREATED = "OT_CREATED";
    public static final String LAST_UPDATED = "OT_LAST_UPDATED";
    public static final String LIMIT_AD_TRACKING = "OT_LIMIT_AD_TRACKING";
    public static final String SDK_VERSION = "OT_SDK_LAST_VERSION";
    public static final String TEMPLATE_TYPE = "OT_TEMPLATE_TYPE";
    public static final String SYNC_PROFILE = "OT_SYNC_PROFILE";

    public final SharedStore store;
    public final ConsentStore dataStore;

    public ConsentPreferenceManager(Context context) {
        this(new SharedStore(context));
    }

    public ConsentPreferenceManager(SharedStore store) {
        this.store = store;
        this.dataStore = new ConsentStore(store);
    }

    private SharedPreferences prefs() {
        return store.getPrefs();
    }

    private static JSONObject parse(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The stored domain data as text, empty when no data was downloaded. */
    public String getJsonString() {
        return prefs().getString(DOMAIN_DATA, "");
    }

    public String getCachedResponse() {
        return getJsonString();
    }

    public JSONObject getPreferenceJson() {
        return parse(getJsonString());
    }

    public JSONObject getConfigJson() {
        return getPreferenceJson();
    }

    public JSONObject getSecondaryJson() {
        return parse(prefs().getString(MOBILE_DATA, ""));
    }

    public JSONObject getPreferenceJsonDataSecondary() {
        return getSecondaryJson();
    }

    public JSONObject getSettingsJson() {
        return parse(prefs().getString(CULTURE_DATA, ""));
    }

    /** The consent status of each group, by group id. */
    public JSONObject getSavedData() {
        return parse(prefs().getString(CONSENT_STATUS, ""));
    }

    public JSONObject getConsentData() {
        return getSavedData();
    }

    /** The configuration's groups (each with its ids and sub-groups), as SdkConfig seeds the group ids from them. */
    public JSONArray getGroups() {
        JSONArray groups = getPreferenceJson().optJSONArray(ConsentManager2.GROUPS);
        return groups == null ? new JSONArray() : groups;
    }

    /** 1 consented, 0 not, -1 when the group has no stored status. */
    public int getConsentStatus(String id) {
        return getSavedData().optInt(id, -1);
    }

    public boolean containsGroupId(String id) {
        return getSavedData().has(id);
    }

    /** Whether the id is one of the stored always-active groups, whose consent is not changed. */
    public boolean hasKeyInStoredJson(String id) throws JSONException {
        String stored = prefs().getString(ALWAYS_ACTIVE_GROUPS, "");
        return containsKeyInJson(id, stored);
    }

    /** Whether the JSON text, an object or an array, names the key. */
    public static boolean containsKeyInJson(String key, String json) {
        if (key == null || json == null || json.trim().isEmpty()) {
            return false;
        }
        try {
            if (json.trim().startsWith("[")) {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    if (key.equals(array.optString(i))) {
                        return true;
                    }
                }
                return false;
            }
            return new JSONObject(json).has(key);
        } catch (JSONException e) {
            return false;
        }
    }

    public JSONObject getGoogleActiveVendors() {
        return parse(prefs().getString(GOOGLE_ACTIVE_VENDORS, ""));
    }

    public boolean isIabTypeEnabled() {
        String template = prefs().getString(TEMPLATE_TYPE, "");
        return template != null && template.toUpperCase().startsWith("IAB");
    }

    public boolean isSyncProfileEnabled() {
        return prefs().getBoolean(SYNC_PROFILE, false);
    }

    /** The data subject identifier. */
    public String getStringValue() {
        return prefs().getString(DATA_SUBJECT_IDENTIFIER, "");
    }

    public void saveString(String value) {
        prefs().edit().putString(DATA_SUBJECT_IDENTIFIER, value).apply();
    }

    public void setId(String identifier) {
        saveString(identifier);
    }

    /** Where the identifier came from: 1 made by the SDK, 2 given by the host. */
    public void setIdSource(int source) {
        prefs().edit().putInt(DATA_SUBJECT_IDENTIFIER_TYPE, source).apply();
    }

    /** The kind of identifier the host named with a profile rename. */
    public void saveIdentifierType(String type) {
        prefs().edit().putString(IDENTIFIER_NAME_TYPE, type).apply();
    }

    /** The profile update state that start-up works out. */
    public void saveStringValue(String value) {
        prefs().edit().putString(PROFILE_UPDATE, value).apply();
    }

    public String getStoredString() {
        return prefs().getString(SDK_VERSION, "");
    }

    public void saveRetryCount(int count) {
        prefs().edit().putInt(RETRY_COUNT, count).apply();
    }

    public void saveLimit(int limit) {
        prefs().edit().putInt(UI_LIMIT, limit).apply();
    }

    public void saveMobileData(String time) {
        prefs().edit().putString(LAST_DATA_DOWNLOAD, time).apply();
    }

    /** Marks that the host handed offline data, in the file and key the facade's offline start reads. */
    public void saveOfflineDataFlag(boolean set) {
        store.context.getSharedPreferences(StringDecoder.decode("5rfz"), Context.MODE_PRIVATE).edit()
                .putBoolean(StringDecoder.decode("5rG4"), set).apply();
    }

    public void saveCreated(String created) {
        prefs().edit().putString(CREATED, created).apply();
    }

    public void saveLastUpdated(String lastUpdated) {
        prefs().edit().putString(LAST_UPDATED, lastUpdated).apply();
    }

    /** Stores the limit-ad-tracking state and returns whether it changed. */
    public boolean updateBooleanString(boolean limitAdTracking) {
        String value = String.valueOf(limitAdTracking);
        if (value.equals(prefs().getString(LIMIT_AD_TRACKING, ""))) {
            return false;
        }
        prefs().edit().putString(LIMIT_AD_TRACKING, value).apply();
        return true;
    }
}
