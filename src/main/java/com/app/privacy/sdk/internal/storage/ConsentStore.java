/*
 * Wraps a SharedStore and reads and writes a few consent flags and values through its active
 * preferences. It also parses one stored JSON object on request. filterByVendors is static and
 * does not touch the store: it narrows a JSON object of objects to the entries whose array, under
 * a decoded key, mentions any key of a given map.
 */
package com.app.privacy.sdk.internal.storage;

import java.util.Map;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import privacy.cmp.sdk.core.internal.JsonUtils;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.PreferenceWriter;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SafeLogger;
import app.privacy.sdk.core.internal.logging.Logger2;

public final class ConsentStore {
    public final SharedStore storage;

    public ConsentStore(SharedStore sharedStore) {
        this.storage = sharedStore;
    }

    /**
     * Returns the parsed stored object, or a fresh empty object when the value is blank or not
     * valid JSON, so the caller never receives null.
     */
    public final JSONObject loadJson() {
        String string = storage.getPrefs().getString(StringDecoder.decode("5QE"), StringDecoder.decode("5QY"));
        if (!ConsentPrefsUtil.isBlank(string)) {
            try {
                return new JSONObject(string);
            } catch (JSONException e) {
                SafeLogger.logException(StringDecoder.decode("5QK"), e, StringDecoder.decode("5Qo"), 3);
            }
        }
        return new JSONObject();
    }

    public final void setEnabled(boolean z) {
        // apply writes asynchronously and reports no failure; the same holds for setActive.
        storage.getPrefs().edit().putBoolean(StringDecoder.decode("5Q1"), z).apply();
    }

    public final void setActive(boolean z) {
        storage.getPrefs().edit().putBoolean(StringDecoder.decode("5QL"), z).apply();
    }

    public final boolean isActive() {
        return storage.getPrefs().getBoolean(StringDecoder.decode("5Qa"), false);
    }

    public final void saveValue(String str) {
        // The write is delegated to PreferenceWriter with this store's SharedStore and a decoded
        // key.
        PreferenceWriter.putPreference(storage, StringDecoder.decode("5Qt"), str);
    }

    // Keeps only the entries whose list under the decoded key names at least one key of the map.
    public static JSONObject filterByVendors(Map<String, String> map, JSONObject jSONObject) {
        String arrayKey = StringDecoder.decode("5QX");
        // A null input, or an object with no names, yields a new empty object. An empty map
        // instead returns the input instance itself, unfiltered.
        if (jSONObject == null) {
            return new JSONObject();
        }
        JSONArray names = jSONObject.names();
        if (names == null) {
            return new JSONObject();
        }
        if (map.isEmpty()) {
            return jSONObject;
        }
        JSONObject jSONObject2 = new JSONObject();
        int i = 0;
        for (int i2 = 0; i2 < names.length(); i2++) {
            try {
                String string = names.getString(i2);
                // getJSONObject throws if a value is not an object; the catch logs the error, that
                // entry is skipped, and the loop goes on.
                JSONObject jSONObject3 = jSONObject.getJSONObject(string);
                if (!JsonUtils.isEmpty(jSONObject3) && jSONObject3.has(arrayKey)) {
                    JSONArray jSONArray = jSONObject3.getJSONArray(arrayKey);
                    while (true) {
                        if (i >= jSONArray.length()) {
                            break;
                        }
                        // Array items are trimmed before the lookup. With map keys {"12"}, an
                        // entry whose array is [" 5", "12 "] is kept, and one whose array is ["7"]
                        // is dropped.
                        if (map.containsKey(jSONArray.getString(i).trim())) {
                            jSONObject2.put(string, jSONObject3);
                            break;
                        }
                        i++;
                    }
                }
            } catch (JSONException e) {
                SafeLogger.logException(StringDecoder.decode("5Q0"), e, StringDecoder.decode("5Qr"), 6);
            }
            // i is declared outside the loop, so it must be reset after each entry; otherwise the
            // next entry's array would be scanned from where the last scan stopped.
            i = 0;
        }
        // The filtered result is logged at level 4 before it is returned.
        Logger2.log(StringDecoder.decode("5Qr"), 4, StringDecoder.decode("5QD") + jSONObject2);
        return jSONObject2;
    }
}
