/*
 * Keeps a CCPA consent string in the app's default preferences in step with CCPA settings held in
 * a SharedStore and in named preference files. updateFromJson reads the CCPA flags from a JSON
 * object and stores them. When CCPA applies and the country is in a stored list, it calls
 * syncConsent; when CCPA does not apply, it calls clearConsent. syncConsent copies a template,
 * sets positions 1, 2 and 3 to 'Y' or 'N', then writes or removes the result, and can also save a
 * consent value for each CCPA group. getCcpaString supplies the current CCPA id that both of these
 * depend on, and every setting is re-read from preferences on each call rather than cached.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Locale;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import consent.sdk.publishers.headless.gpp.GppStore;
import garveRix.aZter5.bhcXJ5.jqP025.links.GeoLocation;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;
import com.app.privacy.sdk.internal.storage.SharedStore;

/**
 * Handles the stored CCPA consent string and the consent of the groups that belong to it.
 */
public final class CcpaConsentManager {
    /**
     * Used on each call to open the named preference files, so settings are read fresh each time
     * rather than held in fields.
     */
    public final Context context;
    /**
     * Default app preferences: the built CCPA string is stored here, and syncConsent needs a
     * marker key here before it builds anything.
     */
    public final SharedPreferences defaultPrefs;
    /**
     * Holds the CCPA settings that updateFromJson writes and syncConsent reads back, such as
     * country, state, both flags and the group mapping.
     */
    public final SharedStore sharedStore;

    public CcpaConsentManager(Context context) {
        this.context = context;
        this.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.sharedStore = new SharedStore(context);
    }

    /**
     * The key is removed and the removal logged at level 4 only when the key is present, so
     * repeated calls do nothing.
     */
    public final void clearLegacyFlag() {
        if (defaultPrefs.contains(StringDecoder.decode("5ynu"))) {
            defaultPrefs.edit().remove(StringDecoder.decode("5ynu")).apply();
            Logger2.log(StringDecoder.decode("5ync"), 4, StringDecoder.decode("5ynH"));
        }
    }

    /* ────────── JSON-based CCPA update ────────── */

    /**
     * Reads the CCPA settings from the given JSON, stores them, updates the consent string
     * and refreshes the custom group ids of the current CCPA id.
     */
    public final void updateFromJson(JSONObject json) throws JSONException {
        // Missing country or state keys fall back to one shared default string, and missing flags
        // fall back to false, so JSON without the CCPA flag takes the non-CCPA branch.
        String countryKey = StringDecoder.decode("5ynV");
        String defaultValue = StringDecoder.decode("5yn8");
        String ccpa_country = json.optString(countryKey, defaultValue);
        String ccpa_state = json.optString(StringDecoder.decode("5ynO"), defaultValue);
        boolean isLSPA = json.optBoolean(StringDecoder.decode("5ynA"), false);
        boolean isProvide = json.optBoolean(StringDecoder.decode("5ynm"), false);
        boolean isCCPA = json.optBoolean(StringDecoder.decode("5ynW"), false);

        // The CCPA flag is stored before any branching, so it is saved even when the country check
        // below rejects the rest of the update.
        sharedStore.getPrefs().edit().putBoolean(StringDecoder.decode("5ynw"), isCCPA).apply();
        String infoTag = StringDecoder.decode("5ynJ");
        String warnTag = StringDecoder.decode("5ynb");

        if (isCCPA) {
            // With CCPA on but a blank country, nothing more is stored here and only the group
            // lookup at the end runs.
            if (!ConsentPrefsUtil.isBlank(ccpa_country)) {
                String knownIds = sharedStore.getPrefs().getString(StringDecoder.decode("5ynk"), defaultValue);

                // The stored list is parsed as a JSON object, and the country is looked up as one
                // of its keys, with both lowercased using Locale.ENGLISH so letter case never
                // matters; malformed JSON throws JSONException out of this method.
                boolean isKnownCountry = !ConsentPrefsUtil.isBlank(knownIds) && new JSONObject(knownIds.toLowerCase(Locale.ENGLISH)).has(ccpa_country.toLowerCase(Locale.ENGLISH));
                if (isKnownCountry) {
                    Context context = this.context;
                    SharedPreferences sharedPrefs = context.getSharedPreferences(StringDecoder.decode("5ynI"), 0);
                    String flagSuffix = StringDecoder.decode("5ynj");
                    SharedPreferences flagPrefs = context.getSharedPreferences(StringDecoder.decode("5ynz").concat(flagSuffix), 0);
                    // A boolean in a second preference file decides whether the first file is
                    // wrapped in DualSharedPreferences, built with an id read from the unwrapped
                    // file.
                    boolean useDualPrefs = BoolPrefsReader.getBooleanPref(Boolean.FALSE, flagPrefs, StringDecoder.decode("5ynT"));
                    SharedPreferences dualPrefs = null;
                    if (useDualPrefs) {
                        String string = sharedPrefs.getString(StringDecoder.decode("5yn7"), defaultValue);
                        dualPrefs = new DualSharedPreferences(context, sharedPrefs, string);
                    }
                    new GppStore(context);

                    // A boolean in the chosen file picks one of two keys; if the default
                    // preferences lack that key, it is seeded with a fixed value and the check is
                    // logged.
                    String consent_status = (useDualPrefs ? dualPrefs : sharedPrefs).getBoolean(StringDecoder.decode("5yni"), false) ? StringDecoder.decode("5ynB") : StringDecoder.decode("5yns");
                    if (!this.defaultPrefs.contains(consent_status)) {
                        this.defaultPrefs.edit().putString(consent_status, StringDecoder.decode("5ynl")).apply();
                        Logger2.log(infoTag, 4, StringDecoder.decode("5ynN") + this.defaultPrefs.contains(consent_status));
                    }

                    // Country, state and both flags go through one editor, so they are applied
                    // together.
                    SharedPreferences.Editor edit = sharedStore.getPrefs().edit();
                    edit.putString(StringDecoder.decode("5yn6"), ccpa_country);
                    edit.putString(StringDecoder.decode("5ynS"), ccpa_state);
                    edit.putBoolean(StringDecoder.decode("5ynP"), isProvide);
                    edit.putBoolean(StringDecoder.decode("5yQ4"), isLSPA);
                    edit.apply();

                    // Consent counts as given only when the status for this country equals 1;
                    // passing false means group consent values are not saved here.
                    syncConsent(new ConsentPreferenceManager(this.context).getConsentStatus(ccpa_country) == 1, false);

                } else {
                    Logger2.log(warnTag, 5, StringDecoder.decode("5yQ5"));
                }
            }
        } else {
            // Without CCPA, the stored consent string is cleared first; after that the state is
            // only checked and logged, and nothing else is written.
            clearConsent();
            String stateCountry = sharedStore.getPrefs().getString(StringDecoder.decode("5yQR"), defaultValue);

            if (ConsentPrefsUtil.isBlank(ccpa_country)) {
                Logger2.log(warnTag, 5, StringDecoder.decode("5yQf"));
            } else {
                new SharedStore(this.context);
                GeoLocation countryState = CountryStateStore.parseCountryState(stateCountry);
                // A warning is logged unless the state equals one fixed value (ignoring case) or
                // matches the stored location via compareLocation; a blank state or an unparseable
                // stored location always warns.
                if (!StringDecoder.decode("5yQG").equalsIgnoreCase(ccpa_state) && (ConsentPrefsUtil.isBlank(ccpa_state) || countryState == null || !countryState.compareLocation(ccpa_state))) {
                    Logger2.log(warnTag, 5, StringDecoder.decode("5yQC") + ccpa_state + StringDecoder.decode("5yQv") + stateCountry + StringDecoder.decode("5yQF"));
                }
            }
        }

        // Runs on every path: if a CCPA id is stored, the mapping is parsed as a JSON object keyed
        // by id, and that id's array is saved as the custom group ids; if the id is absent, any
        // earlier saved value stays.
        if (!ConsentPrefsUtil.isBlank(getCcpaString())) {
            JSONArray customGroupIds = new JSONArray();
            String ccpa = getCcpaString();

            String groupMapping = sharedStore.getPrefs().getString(StringDecoder.decode("5yQM"), defaultValue);
            try {
                JSONObject optJsonObject3 = new JSONObject(groupMapping);
                if (optJsonObject3.has(ccpa)) {
                    customGroupIds = optJsonObject3.getJSONArray(ccpa);
                    sharedStore.getPrefs().edit().putString("OTT_CCPA_CUSTOM_GROUP_IDS", customGroupIds.toString()).apply();
                }
            } catch (JSONException e7) {
                // Here a malformed mapping is logged at level 6 instead of being thrown, unlike
                // the country-list parse above.
                ExceptionLogger2.logException(e7, new StringBuilder(StringDecoder.decode("5yQp")), infoTag, 6);
            }
        }
    }

    /**
     * Returns false only when it stops before building the string; otherwise it returns true, even
     * when group saving later finds no groups or fails.
     */
    public final boolean syncConsent(boolean consented, boolean saveGroupConsent) {
        Context context = this.context;
        String prefsName = StringDecoder.decode("5yQx");
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
        boolean useDualPrefs = SettingsCheck.isAvailable(context);
        String consentKeyName = StringDecoder.decode("5yQZ");
        String fallbackId = StringDecoder.decode("5yQy");
        SharedPreferences dualPrefs = null;
        if (useDualPrefs) {
            String string = sharedPreferences.getString(consentKeyName, fallbackId);
            dualPrefs = new DualSharedPreferences(context, sharedPreferences, string);
        }
        new GppStore(context);
        String skipKey = StringDecoder.decode("5yQe");
        // A boolean in the named file decides which of two keys must already exist in the default
        // preferences; the same key is read again later to decide whether the built string is
        // mirrored.
        boolean skipConsentCheck = (useDualPrefs ? dualPrefs : sharedPreferences).getBoolean(skipKey, false);

        String syncedKey = StringDecoder.decode("5yQ2");
        String ccpaKey = StringDecoder.decode("5yQn");
        String consent_string_key = skipConsentCheck ? syncedKey : ccpaKey;
        boolean contains = this.defaultPrefs.contains(consent_string_key);
        String tag = StringDecoder.decode("5yQQ");
        // Without that marker, the method logs and returns false before touching any stored value.
        if (!contains) {
            Logger2.log(tag, 5, StringDecoder.decode("5yQ9"));
            return false;
        }

        SharedStore sharedStore = new SharedStore(this.context);
        // The location comes from one key, or from a second key when the first doesn't parse; it
        // stays null when neither parses.
        GeoLocation countryState = CountryStateStore.parseCountryState(sharedStore.getPrefs().getString(StringDecoder.decode("5yQ3"), fallbackId));
        if (countryState == null) {
            countryState = CountryStateStore.parseCountryState(sharedStore.getPrefs().getString(StringDecoder.decode("5yQq"), fallbackId));
        }

        String emptyString = StringDecoder.decode("5yQr");
        String statePref = this.sharedStore.getPrefs().getString(StringDecoder.decode("5yQX"), emptyString);
        // The location rule applies only when the stored state setting differs from the empty
        // value; an unparseable location is logged as an error, but the method continues.
        if (!emptyString.equalsIgnoreCase(statePref)) {
            if (countryState != null) {
                String country = countryState.country;
                String str = countryState.state;
                Logger2.log(tag, 3, StringDecoder.decode("5yQ0") + country + StringDecoder.decode("5yQD") + str);
                if (!ConsentPrefsUtil.isBlank(country)) {
                    MessageLogger.log(StringDecoder.decode("5yQE"), statePref, tag, 4);
                    boolean matchesFirstState = StringDecoder.decode("5yQY").equalsIgnoreCase(statePref);
                    String countryCode = StringDecoder.decode("5yQK");
                    // Stops with false when the setting equals the first fixed value and the
                    // location is not the fixed country and state pair, or when it equals the
                    // second fixed value and the country differs; a blank country skips the check.
                    if (matchesFirstState && (!countryCode.equalsIgnoreCase(country) || !StringDecoder.decode("5yQo").equalsIgnoreCase(str))
                            || StringDecoder.decode("5yQt").equalsIgnoreCase(statePref) && !countryCode.equalsIgnoreCase(country)) {
                        Logger2.log(tag, 4, StringDecoder.decode("5yQ1") + statePref + StringDecoder.decode("5yQL") + countryState);
                        return false;
                    }
                }
            } else {
                Logger2.log(tag, 6, StringDecoder.decode("5yQa"));
            }
        }

        String current_ccpa_string = getCcpaString();
        // An empty CCPA id stops the method, because its own consent value is saved with this id
        // further down.
        if (TextUtils.isEmpty(current_ccpa_string)) {
            Logger2.log(tag, 5, StringDecoder.decode("5yQg"));
            return false;
        }

        String uspTemplate = StringDecoder.decode("5yQU");
        // Positions 1 and 3 come from two boolean settings in the store, 'Y' when true and 'N'
        // otherwise; position 0 keeps the template's character, and setCharAt throws if the
        // template is shorter than four characters.
        StringBuilder new_ccpa_string = new StringBuilder(uspTemplate);
        new_ccpa_string.setCharAt(1, this.sharedStore.getPrefs().getBoolean(StringDecoder.decode("5yQd"), false) ? 'Y' : 'N');
        new_ccpa_string.setCharAt(3, this.sharedStore.getPrefs().getBoolean(StringDecoder.decode("5yQh"), false) ? 'Y' : 'N');

        SharedPreferences sharedPrefs2 = context.getSharedPreferences(prefsName, 0);
        String flagSuffix = StringDecoder.decode("5yQu");
        SharedPreferences flagPrefs = context.getSharedPreferences(StringDecoder.decode("5yQH").concat(flagSuffix), 0);
        String dualFlagKey = StringDecoder.decode("5yQc");
        boolean useDualPrefs2 = BoolPrefsReader.getBooleanPref(Boolean.FALSE, flagPrefs, dualFlagKey);
        SharedPreferences dualPrefs2 = null;
        if (useDualPrefs2) {
            String string = sharedPrefs2.getString(consentKeyName, fallbackId);
            dualPrefs2 = new DualSharedPreferences(context, sharedPrefs2, string);
        }
        String fallbackCcpaString = getCcpaString();
        String string3 = (useDualPrefs2 ? dualPrefs2 : sharedPrefs2).getString(StringDecoder.decode("5yQV"), fallbackId);

        char newCharAt2 = 'N';
        boolean allInCcpaGroup = false;
        if (!ConsentPrefsUtil.isBlank(string3)) {
            try {
                // The id counts as listed when it is a key of the lowercased JSON object from this
                // preference; a parse failure is logged at level 6 and treated as not listed.
                if (new JSONObject(string3.toLowerCase(Locale.ENGLISH)).has(fallbackCcpaString.toLowerCase(Locale.ENGLISH))) {
                    allInCcpaGroup = true;
                }
            } catch (Exception e2) {
                ExceptionLogger.logException(e2, new StringBuilder(StringDecoder.decode("5yQ8")), StringDecoder.decode("5yQO"), 6);
            }
        }

        // 'Y' only when the id is not listed and consent was not given
        if (!allInCcpaGroup && !consented) {
            newCharAt2 = 'Y';
        }
        // Example: an unlisted id with consented false gives 'Y' at position 2, while consented
        // true or a listed id gives 'N'.
        new_ccpa_string.setCharAt(2, newCharAt2);

        SharedPreferences sharedPrefs3 = context.getSharedPreferences(prefsName, 0);
        boolean useDualPrefs3 = SettingsCheck.isAvailable(context);
        SharedPreferences dualPrefs3 = null;
        if (useDualPrefs3) {
            String string = sharedPrefs3.getString(consentKeyName, fallbackId);
            dualPrefs3 = new DualSharedPreferences(context, sharedPrefs3, string);
        }
        new GppStore(context);
        boolean mirrorConsent = (useDualPrefs3 ? dualPrefs3 : sharedPrefs3).getBoolean(skipKey, false);

        String ccpaString = new_ccpa_string.toString();
        // A result equal to the template is not stored; instead the key is removed from the
        // default preferences, so an unchanged template means no string.
        if (ccpaString.equals(uspTemplate)) {
            SharedPreferences obj3 = PreferenceManager.getDefaultSharedPreferences(this.context);
            if (obj3.contains(ccpaKey)) {
                obj3.edit().remove(ccpaKey).apply();
            }
        } else if (!ConsentPrefsUtil.isBlank(ccpaString)) {
            PreferenceWriter2.saveString(this.defaultPrefs, ccpaKey, ccpaString);
            // When the flag read above is set, the string is also copied under a second key,
            // together with an int 1 and its characters at positions 1, 2 and 3 as separate
            // one-character strings.
            if (mirrorConsent) {
                if (ccpaString.equals(uspTemplate)) {
                    SharedPreferences obj6 = PreferenceManager.getDefaultSharedPreferences(this.context);
                    if (obj6.contains(ccpaKey)) {
                        obj6.edit().remove(ccpaKey).apply();
                    }
                } else {
                    SharedPreferences obj7 = PreferenceManager.getDefaultSharedPreferences(this.context);
                    obj7.edit().putString(syncedKey, ccpaString).apply();

                    obj7.edit().putInt(StringDecoder.decode("5yQA"), 1).apply();
                    obj7.edit().putString(StringDecoder.decode("5yQm"), String.valueOf(ccpaString.charAt(1))).apply();
                    obj7.edit().putString(StringDecoder.decode("5yQW"), String.valueOf(ccpaString.charAt(2))).apply();
                    PreferenceWriter2.saveString(obj7, StringDecoder.decode("5yQw"), String.valueOf(ccpaString.charAt(3)));
                }
            }
        }
        // Logged even when the string was removed rather than stored.
        Logger2.log(tag, 4, StringDecoder.decode("5yQJ").concat(ccpaString));

        // Group saving is opt-in; updateFromJson passes false, so only callers that pass true get
        // past this point.
        if (saveGroupConsent) {
            SharedPreferences groupPrefs = context.getSharedPreferences(prefsName, 0);
            SharedPreferences tcfPrefs4 = flagPrefs;
            if (BoolPrefsReader.getBooleanPref(Boolean.FALSE, tcfPrefs4, dualFlagKey)) {
                String string = groupPrefs.getString(consentKeyName, fallbackId);
                groupPrefs = new DualSharedPreferences(context, groupPrefs, string);
            }

            String string7 = groupPrefs.getString(StringDecoder.decode("5yQb"), fallbackId);
            JSONArray jsonArray = null;
            if (!ConsentPrefsUtil.isBlank(string7)) {
                try {
                    JSONArray jsonArray2 = new JSONArray(string7);
                    JSONArray jsonArray3 = new JSONArray();
                    for (int i2 = 0; i2 < jsonArray2.length(); i2++) {
                        // A group is kept when ConsentPreferenceManager.containsKeyInJson returns
                        // true for it against the stored consent status, or else when it is a key
                        // of the lowercased valid-group object; any other group is dropped.
                        if (ConsentPreferenceManager.containsKeyInJson(jsonArray2.get(i2).toString(), new SharedStore(this.context).getPrefs().getString("OTT_CONSENT_STATUS", fallbackId))) {
                            jsonArray3.put(jsonArray2.get(i2).toString());
                        } else {
                            String jsonString = jsonArray2.get(i2).toString();
                            String string9 = groupPrefs.getString("OT_UI_VALID_GROUP_IDS", fallbackId);
                            if (!ConsentPrefsUtil.isBlank(string9) && new JSONObject(string9.toLowerCase(Locale.ENGLISH)).has(jsonString.toLowerCase(Locale.ENGLISH))) {
                                jsonArray3.put(jsonArray2.get(i2).toString());
                            }
                        }
                    }
                    Logger2.log(tag, 3, "Groups belong to CCPA category : " + jsonArray3);
                    jsonArray = jsonArray3;
                } catch (JSONException e3) {
                    // A parse error leaves the list null, so the check below logs and returns true
                    // without saving any consent value.
                    JsonErrorLogger.logJsonError(e3, new StringBuilder(StringDecoder.decode("5yQk")), tag, 6);
                }
            }
            if (jsonArray == null || jsonArray.length() == 0) {
                Logger2.log(tag, 6, StringDecoder.decode("5yQj"));
                return true;
            }
            try {
                // Each kept group and the CCPA id itself receive the same consent value, then
                // updateConsentState runs once after all the saves.
                app.privacy.sdk.core.internal.consent.SdkConfig consentManager = new app.privacy.sdk.core.internal.consent.SdkConfig(this.context);
                for (int i3 = 0; i3 < jsonArray.length(); i3++) {
                    consentManager.saveConsentValue(jsonArray.get(i3).toString(), consented);
                }
                consentManager.saveConsentValue(current_ccpa_string, consented);
                consentManager.updateConsentState(false, false);
            } catch (JSONException e4) {
                ExceptionLogger2.logException(e4, new StringBuilder(StringDecoder.decode("5yQI")), tag, 6);
            }
        }
        return true;
    }

    /* ────────── Read stored CCPA string ────────── */

    public final String getCcpaString() {
        // Reads the CCPA id from a named file, wrapped in DualSharedPreferences when
        // SettingsCheck.isAvailable returns true; returns the fallback value when the key is
        // absent.
        Context context = this.context;
        String prefsName = StringDecoder.decode("5yQz");
        SharedPreferences sharedPrefs = context.getSharedPreferences(prefsName, 0);
        boolean useDualPrefs = SettingsCheck.isAvailable(context);
        String fallbackId = StringDecoder.decode("5yQT");
        SharedPreferences dualPrefs = null;

        if (useDualPrefs) {
            String string = sharedPrefs.getString(StringDecoder.decode("5yQ7"), fallbackId);
            dualPrefs = new DualSharedPreferences(context, sharedPrefs, string);
        }

        SharedPreferences sharedPrefs2 = useDualPrefs ? dualPrefs : sharedPrefs;
        return sharedPrefs2.getString(StringDecoder.decode("5yQi"), fallbackId);
    }

    /* ────────── Clear CCPA consent ────────── */

    public final void clearConsent() {
        Context context = this.context;
        SharedPreferences sharedPrefs = context.getSharedPreferences(StringDecoder.decode("5yQB"), 0);
        boolean useDualPrefs = SettingsCheck.isAvailable(context);
        SharedPreferences dualPrefs = null;

        if (useDualPrefs) {
            String string = sharedPrefs.getString(StringDecoder.decode("5yQs"), StringDecoder.decode("5yQl"));
            dualPrefs = new DualSharedPreferences(context, sharedPrefs, string);
        }
        new GppStore(context);
        // The flag is read from the named file, through the same wrapper choice as getCcpaString.
        boolean skipConsentCheck = (useDualPrefs ? dualPrefs : sharedPrefs).getBoolean(StringDecoder.decode("5yQN"), false);

        String consentKey = StringDecoder.decode("5yQ6");
        // The same key is removed on both paths; the flag only decides whether a freshly fetched
        // default preferences, removed from only when the key is present, or the field is used.
        if (skipConsentCheck) {
            SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
            if (defaultPrefs.contains(consentKey)) {
                defaultPrefs.edit().remove(consentKey).apply();
            }
        } else {
            this.defaultPrefs.edit().remove(consentKey).apply();
        }
    }
}
