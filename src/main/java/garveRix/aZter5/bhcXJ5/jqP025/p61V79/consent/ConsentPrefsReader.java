/*
 * Static helpers that read and write consent settings in Android SharedPreferences, plus one JSON
 * accessor. Most methods follow one pattern: open a named private prefs file and, when
 * SettingsCheck.isAvailable(context) is true, wrap it in a DualSharedPreferences built from that
 * file and a string read from it. They then read or write through whichever store was chosen.
 * saveGroupIds flattens groups and subgroups from a JSON array into a single mapping stored as a
 * string. No state is kept between calls.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import privacy.cmp.sdk.core.internal.JsonUtils;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;

public final class ConsentPrefsReader {

    /**
     * Returns the array under the decoded key, or a new empty array when the key is missing or
     * holds no array, so callers can loop without a null check; root itself must not be null.
     */
    public static JSONArray getGroupsArray(JSONObject root) {
        JSONArray groups = root.optJSONArray(StringDecoder.decode("5yZK"));
        return groups != null ? groups : new JSONArray();
    }

    /**
     * For Boolean SDK config.
     *
     * @param context. The context of the app.
     */
    public static void storeBooleanSetting(Context context, JSONObject jsonData) {
        // Nothing is written unless both the input and its nested options object pass
        // JsonUtils.isEmpty, so partial input leaves the stored prefs as they were.
        if (!JsonUtils.isEmpty(jsonData)) {
            if (jsonData.has(StringDecoder.decode("5yZo"))) {
                JSONObject optionsObject = jsonData
                    .optJSONObject(StringDecoder.decode("5yZo"));
                if (!JsonUtils.isEmpty(optionsObject)) {
                    // optBoolean gives false when the key is absent or not a boolean, so a missing
                    // flag is stored as false rather than skipped.
                    boolean isListEnabled = optionsObject
                        .optBoolean(StringDecoder.decode("5yZt"));
                    String tempPrefConstant1 = StringDecoder.decode("5yZ1");
                    SharedPreferences localSdkPrefs = context
                        .getSharedPreferences(tempPrefConstant1, Context.MODE_PRIVATE);
                    SharedPreferences storeInstance = null;
                    boolean isMultiProfile = SettingsCheck.isAvailable(context);
                    if (isMultiProfile) {
                        String tempPrefConstant2 = StringDecoder.decode("5yZL");
                        String tempPrefConstant3 = StringDecoder.decode("5yZa");
                        // The wrapper takes a string read from the same local file, with the
                        // decoded default used when that key is absent; the write below goes to
                        // the wrapper if one was built, otherwise to the plain file.
                        storeInstance = new DualSharedPreferences(context,
                            localSdkPrefs,
                            localSdkPrefs.getString(tempPrefConstant2, tempPrefConstant3)
                        );
                    }
                    (isMultiProfile ? storeInstance : localSdkPrefs)
                        .edit()
                        .putBoolean(StringDecoder.decode("5yZg"), isListEnabled).apply();
                    // String concatenation renders the flag as "true" or "false" after the decoded
                    // prefix.
                    String tempETEnabled = StringDecoder.decode("5yZU")
                        + isListEnabled;
                    Logger2.log(StringDecoder.decode("5yZd"), Log.DEBUG, tempETEnabled);
                }
            }
        }
    }

    // This saves data for group Data saving in shared reference
    public static void saveGroupIds(JSONArray rawData, SharedPreferences dataStore) {
        String OT_PARAM = StringDecoder.decode("5yZh");
        String ID = StringDecoder.decode("5yZu");
        String PARENT_ID = StringDecoder.decode("5yZH");
        String TAG = StringDecoder.decode("5yZc");
        try {
            // Keys are each entry's value under PARENT_ID and values its value under ID, and
            // subgroups are added right after their parent. Example: a group {PARENT_ID:"a",
            // ID:"1"} with one subgroup {PARENT_ID:"b", ID:"2"} gives {"a":"1","b":"2"}. optString
            // yields "" for a missing field, and a repeated key keeps the last value put.
            JSONObject savedGroupObject = new JSONObject();
            for (int i = 0; i < rawData.length(); i++) {
                // top-level group
                savedGroupObject.put(rawData.optJSONObject(i).optString(PARENT_ID),
                    rawData.optJSONObject(i).optString(ID));

                // optJSONArray returns null when the value is present but not an array, hence the
                // second check.
                if (rawData.optJSONObject(i).has(OT_PARAM)) {
                    JSONArray subGroupJsonArray = rawData.optJSONObject(i).optJSONArray(OT_PARAM);

                    if (subGroupJsonArray != null) {
                        for (int j = 0; j < subGroupJsonArray.length(); j++) {
                            savedGroupObject.put(subGroupJsonArray.optJSONObject(j).optString(PARENT_ID),
                                subGroupJsonArray.optJSONObject(j).optString(ID));
                        }
                    }
                }
            }
            Logger2.log(TAG, Log.DEBUG, "Groups configured: " + savedGroupObject);
            // The whole mapping replaces any earlier value under this fixed key, and apply()
            // writes asynchronously; this line is reached only when the loop finishes without a
            // JSONException.
            dataStore.edit().putString("OT_GROUP_ID_OBJECT", savedGroupObject.toString()).apply();
        } catch (JSONException e) {
            // On a JSONException nothing is stored and only the error is logged.
            SafeLogger.logException(StringDecoder.decode("5yZV"), e, TAG, Log.ERROR);
        }
    }

    /**
     * Returns true early when no non-blank option string can be found in the default prefs.
     * Otherwise it returns the stored flag from the chosen store, with false as the default.
     */
    public static boolean isConsentEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode("5yZ8"), Context.MODE_PRIVATE);
        SharedPreferences instance = null;
        boolean isOtherProfilePresent = false;
        if (SettingsCheck.isAvailable(context)) {
            instance = new DualSharedPreferences(context, prefs, prefs.getString(StringDecoder.decode("5yZA"), StringDecoder.decode("5yZO")));
            isOtherProfilePresent = true;
        }
        // From here on prefs points to the wrapper when one was built, and to the plain file
        // otherwise.
        prefs = isOtherProfilePresent ? instance : prefs;
        SharedPreferences consentSetting = PreferenceManager.getDefaultSharedPreferences(context);
        String consentLegacyOption = consentSetting.getString(StringDecoder.decode("5yZm"), StringDecoder.decode("5yZO"));
        // The second key is consulted only when the first gives a blank value.
        if (ConsentPrefsUtil.isBlank(consentLegacyOption)) {
            consentLegacyOption = consentSetting.getString(StringDecoder.decode("5yZW"), StringDecoder.decode("5yZO"));
        }
        // A blank result is swapped for the decoded fallback before the check below, so the early
        // return depends on that fallback too.
        consentLegacyOption = ConsentPrefsUtil.isBlank(consentLegacyOption) ? StringDecoder.decode("5yZO") : consentLegacyOption;
        if (ConsentPrefsUtil.isBlank(consentLegacyOption)) {
            return true;
        }
        return prefs.getBoolean(StringDecoder.decode("5yZw"), false);
    }

    /**
     * Reads the stored consent flag.
     *
     * @param context. The context of the app.
     * @return. The stored flag, false if none is stored.
     */
    public static boolean hasUserConsent(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode("5yZJ"), Context.MODE_PRIVATE);
        SharedPreferences instance = null;
        boolean isOtherProfilePresent = false;
        if (SettingsCheck.isAvailable(context)) {
            instance = new DualSharedPreferences(context, prefs, prefs.getString(StringDecoder.decode("5yZb"), StringDecoder.decode("5yZk")));
            isOtherProfilePresent = true;
        }
        prefs = isOtherProfilePresent ? instance : prefs;
        // Reads through the wrapper when one was built; an absent key reads as false.
        return prefs.getBoolean(StringDecoder.decode("5yZI"), false);
    }
}
