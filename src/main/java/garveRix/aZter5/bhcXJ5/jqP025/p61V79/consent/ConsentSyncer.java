/*
 * Merges consent values kept in the app's default prefs and in a private prefs file into a
 * caller-supplied JSONObject of group values, and records progress through storage.saveRetryCount.
 * syncConsentState is the entry point. It reads the raw strings and picks the alert entry out of a
 * stored group array. It then stores that entry's expiry time, stores country and state through
 * applyConsentJson, copies stored consent values into customGroups and hands off to applyGroups.
 * applyGroups takes one of two paths, depending on StatusResolver.isBlocked: it either expands
 * digit strings into numbered group entries, or fills the groups from stored group data and saves
 * them. All methods share the storage field.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.sdk.platform.privacy.core.status.StatusResolver;
import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;

public final class ConsentSyncer {
    /**
     * Used for every prefs lookup and passed to each helper object built here.
     */
    public final Context context;
    /**
     * Built once in the constructor and shared by every method, so retry counts and stored values
     * written by one call are visible to the next.
     */
    public final ConsentPreferenceManager storage;

    public ConsentSyncer(Context context) {
        this.context = context;
        this.storage = new ConsentPreferenceManager(context);
    }

    /**
     * A null input does nothing. Any exception from parsing or storing is logged at DEBUG and
     * swallowed, so the caller keeps running.
     */
    public final void applyConsentJson(String consentJson) {
        String tag = StringDecoder.decode("5yo1");
        String stateKey = StringDecoder.decode("5yoL");
        String countryKey = StringDecoder.decode("5yoa");
        String labelKey = StringDecoder.decode("5yog");

        if (consentJson != null) {
            try {
                JSONObject json = new JSONObject(consentJson);
                CountryStateStore store = new CountryStateStore(this.context);
                // The same country and state are saved twice, with the int arguments 1 and 3; a
                // missing key becomes "" through optString.
                store.saveCountryState(json.optString(countryKey), 1, json.optString(stateKey));
                store.saveCountryState(json.optString(countryKey), 3, json.optString(stateKey));

                Logger2.log(tag, Log.VERBOSE, labelKey
                    + json.optString(countryKey) + "state : "
                    + json.optString(stateKey));
            } catch (Exception e)   {
                ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("5yoU")), tag, Log.DEBUG);
            }
        }
    }

    /**
     * Sets the retry count to 1 on entry, to 2 on a JSONException (then returns at once), and to 3
     * at the end unless the stored int checked there equals 6. customGroups is changed in place.
     */
    public final void syncConsentState(JSONObject customGroups) {
        this.storage.saveRetryCount(1);
        JSONObject consentAlertObject = new JSONObject();

        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences modelPrefs = this.context.getSharedPreferences(StringDecoder.decode("5yod"), Context.MODE_PRIVATE);

        String emptyValue = StringDecoder.decode("5you");
        String consentSyncData = defaultPrefs.getString(StringDecoder.decode("5yoh"), emptyValue);
        String activeGroupIDs = defaultPrefs.getString(StringDecoder.decode("5yoH"), emptyValue);
        String consentLink = defaultPrefs.getString(StringDecoder.decode("5yoc"), emptyValue);
        // -1 marks an absent value, so the branch further down that tests for 1 is skipped.
        int mobileData = modelPrefs.getInt(StringDecoder.decode("5yoV"), -1);
        String uxtHideLPD = defaultPrefs.getString(StringDecoder.decode("5yo8"), emptyValue);
        String uxtChecked = defaultPrefs.getString(StringDecoder.decode("5yoO"), emptyValue);
        String uxtVisual = defaultPrefs.getString(StringDecoder.decode("5yoA"), emptyValue);
        String uxtHideLPDPartners = defaultPrefs.getString(StringDecoder.decode("5yom"), emptyValue);
        String uxtHideVisual = defaultPrefs.getString(StringDecoder.decode("5yoW"), emptyValue);

        try {
            JSONObject activeConsents = new JSONObject();
            // A blank sync string leaves activeConsents empty, so no stored consent values are
            // copied.
            if (!ConsentPrefsUtil.isBlank(consentSyncData)) {
                activeConsents = new JSONObject(consentSyncData);
            }

            // The tokenized value is turned back into text and parsed as an array; anything that
            // is not a JSON array makes parsing throw, which leads to the catch below.
            Object jsonObject = new JSONTokener(activeGroupIDs).nextValue();
            JSONArray groups = new JSONArray(jsonObject.toString());
            // The first entry whose name matches wins. If none matches, consentAlertObject stays
            // empty, so storeExpiryTime stores nothing and the key test in applyGroups fails.
            for (int j = 0; j < groups.length(); j++) {
                if (groups.getJSONObject(j).optString("name", emptyValue)
                    .equals("OptanonAlertBoxClosed")) {
                    consentAlertObject = groups.getJSONObject(j);
                    break;
                }
            }

            // Extract and store the expiry time
            this.storeExpiryTime(consentAlertObject);

            // Store the country and state carried by the consent link data
            this.applyConsentJson(consentLink);

            // Only raises the stored int from below 1 to 1, and only when mobileData is 1; it
            // never lowers it.
            if (ConsentPrefsUtil.readIntPreference(this.context) < 1
                && mobileData == 1) {
                ConsentPrefsUtil.saveIntPreference(this.context, 1);
            }

            // Copy the stored consent values into the groups object
            JSONArray x = activeConsents.names();
            if (x != null) {
                for (int i = 0; i < x.length(); i++) {
                    // Each stored value is read as a string and parsed as an int, so {"a":"1"}
                    // puts "a" -> 1. A non-numeric value throws NumberFormatException, which this
                    // catch does not handle.
                    customGroups.put(x.getString(i), Integer.parseInt(activeConsents.getString(x.getString(i))));
                }
            }

            applyGroups(customGroups, uxtHideLPD, uxtChecked, uxtVisual, uxtHideLPDPartners, uxtHideVisual, consentAlertObject);
        } catch (JSONException e) {
            this.storage.saveRetryCount(2);
            ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5yoJ")), StringDecoder.decode("5yob"), Log.ERROR);
            return;
        }

        // An absent value reads as 5, which is not 6, so the count becomes 3 unless something
        // earlier stored exactly 6 under this key.
        if (this.storage.store.getPrefs().getInt(StringDecoder.decode("5yow"), 5) != 6) {
            this.storage.saveRetryCount(3);
        }
    }

    /**
     * Throws JSONException to syncConsentState, which turns it into retry count 2. The branch is
     * chosen by whether StatusResolver reports the secondary JSON as blocked.
     */
    public final void applyGroups(JSONObject customGroups, String uxtHideLPD, String uxtChecked, String uxtVisual,
                           String uxtHideLPDPartners, String uxtHideVisual, JSONObject consentAlertObject) throws JSONException {
        String oldOTSDKGroupsJSON;

        JSONObject consentGroupsData = this.storage.getSecondaryJson();
        RemoteConfigSync remoteConfigSync = new RemoteConfigSync(context);

        boolean blocked = new StatusResolver(this.context).isBlocked(consentGroupsData);
        String OT_OLD_CONSENT_GROUP_JSON = StringDecoder.decode("5yok");

        JSONObject oldGroupsObject;

        if (!blocked) {
            remoteConfigSync.storeDigitSettings(uxtChecked, uxtVisual, uxtHideLPD);

            // A null default means that an absent value leaves oldGroupsObject null.
            oldOTSDKGroupsJSON = this.storage.store.getPrefs().getString(OT_OLD_CONSENT_GROUP_JSON, null);
            oldGroupsObject = null;
            if (!ConsentPrefsUtil.isBlank(oldOTSDKGroupsJSON)) {
                oldGroupsObject = new JSONObject(oldOTSDKGroupsJSON);
            }
            // When the alert entry has the decoded key, the code digits are stored if old group
            // JSON exists. Otherwise, a stored string starting with the decoded prefix sets the
            // retry count to 6.
            if (consentAlertObject.has(StringDecoder.decode("5yoI"))) {
                if (oldGroupsObject != null) {
                    remoteConfigSync.storeCodeDigits(uxtHideLPDPartners, uxtHideVisual);
                } else {
                    String verNum = this.storage.getStoredString();
                    if (verNum.startsWith(StringDecoder.decode("5yoj"))) {
                        this.storage.saveRetryCount(6);
                    }
                }
            }

            String group_prefix;
            String iabGroup_Prefix;
            // Selects the prefixes used to name the numbered group entries below.
            if (this.storage.isIabTypeEnabled()) {
                group_prefix = StringDecoder.decode("5yoz");
                iabGroup_Prefix = StringDecoder.decode("5yoT");
            } else {
                group_prefix = StringDecoder.decode("5yo7");
                iabGroup_Prefix = StringDecoder.decode("5yoi");
            }

            // Each digit of the string becomes a group value keyed by prefix and 1-based position
            if (uxtHideLPD != null) {
                // Each character becomes one entry keyed by prefix plus its 1-based position. For
                // example, "101" gives P1->1, P2->0 and P3->1. An empty string adds nothing, and a
                // non-digit character throws NumberFormatException.
                for (int i = 0; i < uxtHideLPD.length(); i++) {
                    customGroups.put(iabGroup_Prefix + (i + 1), Integer.parseInt(uxtHideLPD.substring(i, i + 1)));
                }
            }

            if (uxtChecked != null) {
                // The same expansion is applied with the other prefix. If both prefixes were
                // equal, these puts would overwrite the entries just written.
                for (int j = 0; j < uxtChecked.length(); ++j) {
                    customGroups.put(group_prefix + (j + 1), Integer.parseInt(uxtChecked.substring(j, j + 1)));
                }
            }

        } else {
            JSONArray consentGroups = new JSONArray();
            ConsentManager2 consentManager2 = new ConsentManager2(this.context);
            String tempIabTypePref = StringDecoder.decode("5yoB");
            SharedPreferences localSdkPrefs = this.context.getSharedPreferences(tempIabTypePref, Context.MODE_PRIVATE);
            String tempIabMobileDataMethodPref = StringDecoder.decode("5yos");
            SharedPreferences multiProfilePrefs = this.context.getSharedPreferences(StringDecoder.decode("5yol")
                .concat(tempIabMobileDataMethodPref), Context.MODE_PRIVATE);
            // Reads the multi-profile flag from a prefs file whose name joins two decoded strings;
            // false is the default.
            boolean multiProfileEnabled = BoolPrefsReader.getBooleanPref(Boolean.FALSE, multiProfilePrefs,
                StringDecoder.decode("5yoN"));

            String tempIabLocalCacheLawPref = StringDecoder.decode("5yo6");
            SharedPreferences storeInstance = multiProfileEnabled
                ? new DualSharedPreferences(this.context, localSdkPrefs,
                localSdkPrefs.getString(
                    StringDecoder.decode("5yoS"),
                    tempIabLocalCacheLawPref)
            )
                : localSdkPrefs;

            // getJSONArray throws when the key is missing or holds no array, and that exception
            // reaches the caller; the empty array set above is always replaced.
            consentGroups = consentGroupsData.getJSONArray(StringDecoder.decode("5yoP"));
            // Groups are filled and saved only when the stored string is non-blank and at least
            // one group exists; otherwise customGroups is left unchanged.
            if (!ConsentPrefsUtil.isBlank(this.storage.store.getPrefs().getString(StringDecoder.decode("5yt4"),
                StringDecoder.decode("5yt5"))) && consentGroups.length() > 0) {
                for (int i = 0; i < consentGroups.length(); i++) {
                    consentManager2.putGroupStatus(i, consentGroups, customGroups);
                }
                // Saves the filled customGroups as a JSON string in the chosen store.
                JsonPrefsWriter.saveJsonString(customGroups, storeInstance.edit(), StringDecoder.decode("5ytR"));

                String tempLocalCacheLaw = storeInstance.getString(StringDecoder.decode("5ytf"), tempIabLocalCacheLawPref);

                // A non-blank cached value is copied under the same key that the other branch
                // reads its old group JSON from.
                if (!ConsentPrefsUtil.isBlank(tempLocalCacheLaw)) {
                    PreferenceWriter2.saveString(storeInstance, OT_OLD_CONSENT_GROUP_JSON, tempLocalCacheLaw);
                }
            }
        }
    }

    /**
     * Does nothing unless the object holds a non-blank expiry string. The string is parsed with a
     * decoded pattern and time zone, and the epoch milliseconds are saved as a string.
     */
    public final void storeExpiryTime(JSONObject alertObject) throws JSONException {
        String OT_EXPIRY_TIME_CONSTANT = StringDecoder.decode("5ytG");
        if (alertObject.has(OT_EXPIRY_TIME_CONSTANT)) {
            String expiryTime = alertObject.getString(OT_EXPIRY_TIME_CONSTANT);
            if (!ConsentPrefsUtil.isBlank(expiryTime)) {
                String tempVal = StringDecoder.decode("5ytC");
                DateFormat df = new SimpleDateFormat(tempVal);
                String tempTimezone = StringDecoder.decode("5ytv");
                df.setTimeZone(TimeZone.getTimeZone(tempTimezone));
                String tempTAG = StringDecoder.decode("5ytF");
                Date endDate;
                // -1 is the "no time" marker: it stays set when parsing fails or yields null, and
                // then nothing is saved.
                long endTime = -1L;
                try {
                    endDate = df.parse(expiryTime);
                    if (endDate != null) {
                        endTime = endDate.getTime();
                    }
                } catch (ParseException e) {
                    Logger2.log(tempTAG, Log.ERROR, StringDecoder.decode("5ytM")
                        + e.getMessage());
                }
                if (endTime != -1L) {
                    this.storage.saveMobileData(String.valueOf(endTime));
                }
                // This closing log line runs whether or not parsing succeeded.
                Logger2.log(tempTAG, Log.VERBOSE, StringDecoder.decode("5ytp"));
            }
        }
    }
}
