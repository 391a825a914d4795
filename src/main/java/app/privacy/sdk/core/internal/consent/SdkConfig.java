/*
 * Stages per-id consent changes in memory, commits them to shared preferences, then passes the
 * result on to the other consent writers and broadcasters. saveConsentChoices drives the flow.
 * updateConsentForIds sends each stored group id through setConsentForId, which stages a 1 or 0 in
 * pendingConsents via saveConsentValue and copies it to linked entries with applyVendorStatus.
 * updatePurposeConsents and updateConsentFromJson then rewrite purpose and vendor data, and
 * updateConsentState runs last to merge pendingConsents into the stored group JSON and empty it.
 * getConsentStatus and getLegitInterestStatus check staged values before storage, so edits are
 * visible before they are committed.
 */
package app.privacy.sdk.core.internal.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Iterator;

import runtime.strings.StringDecoder;
import garveRix.aZter5.bhcXJ5.jqP025.consent.ConsentHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.privacy.sdk.core.internal.logging.Logger2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.AppBroadcaster;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.BoolPrefsReader;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.CcpaConsentManager;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConfigUpdater;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentManager;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentPrefs;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentPrefsReader;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.CountryStateStore;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.JsonPrefsWriter;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.MessageLogger;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.PreferenceWriter2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.PrefsFactory;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SafeLogger;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SettingsCheck;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.VendorConsentReader;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import privacy.cmp.sdk.core.internal.JsonUtils;
import app.privacy.sdk.core.internal.storage.ProfileManager;
import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager;
import com.app.privacy.sdk.internal.storage.DualEditor;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;
import com.app.privacy.sdk.internal.storage.PreferenceStore;
import com.app.privacy.sdk.internal.storage.SharedStore;
import com.sdk.platform.privacy.core.status.StatusResolver;
import consent.sdk.publishers.headless.gpp.GppStore;
import consent.sdk.publishers.headless.gpp.GppStringHandler;
import app.privacy.sdk.core.gpp.writer.GppConsentSync;
import app.privacy.sdk.core.gpp.writer.CookieSync;
import app.privacy.sdk.core.gpp.writer.ScriptInjector;
import app.privacy.sdk.core.gpp.writer.GppManager;
import app.privacy.sdk.core.gpp.writer.PolicyUpdater;
import app.privacy.sdk.core.gpp.writer.GeoFetcher;
import com.valvatec.consent.sdk.api.vendor.PreferenceView;

/**
 * One instance carries one session of edits. The staged JSON fields live only in memory until
 * updateConsentState or saveConsentData commits or resets them, so a new instance starts with
 * nothing staged and any staged but uncommitted values are lost with the instance.
 */
public final class SdkConfig {
    /**
     * All per-id writes go through this instance (setConsent, saveConsentJson). applyVendorStatus
     * reads its lists through a separate ConsentManager but still writes through this one.
     */
    public final ConsentManager consentWriter;
    public final Context context;
    /**
     * Staged consent values keyed by group id, always stored as 1 or 0 by saveConsentValue.
     * getConsentStatus prefers these over the stored status. updateConsentState snapshots the
     * object and replaces it with an empty one before committing, so each staged change is
     * committed at most once.
     */
    public JSONObject pendingConsents = new JSONObject();
    public final SharedPreferences preferences;
    /**
     * Staged legitimate-interest values keyed by id. getLegitInterestStatus reads them first, and
     * updateConsentState merges them into the purposeLegitimateInterests object of the stored
     * groups. The z=false branch of saveConsentData replaces this with an empty object. This class
     * only reads, merges and resets it.
     */
    public JSONObject legitInterestChanges = new JSONObject();
    /**
     * Fallback source for statuses and groups, and holder of the flags read through
     * store.getPrefs(). updateConsentState also saves the commit timestamp through it.
     */
    public final ConsentPreferenceManager consentStore;
    /**
     * Cached result of buildConsentJson. It is assigned only in updateVendorConsentStatus and only
     * while blank, so once built, later calls reuse the same string even if the underlying
     * preferences change.
     */
    public String consentJson;

    /**
     * preferences comes from SharedStore, while consentStore and consentWriter each wrap the same
     * context. Nothing is read from storage here, so construction has no side effects on the
     * stored data.
     */
    public SdkConfig(Context context) {
        this.context = context;
        preferences = new SharedStore(context).getPrefs();
        consentStore = new ConsentPreferenceManager(context);
        consentWriter = new ConsentManager(context);
    }

    /**
     * Copies each supported key of jSONObject2 into the sub-object of jSONObject named by
     * getCategory, under its toPrefKey form. For example, a staged entry "A":1 becomes
     * jSONObject[getCategory("A")][toPrefKey("A")] = 1. Unsupported keys are skipped. A missing
     * category sub-object or a non-integer value throws JSONException out of the loop, leaving
     * earlier keys already written.
     */
    public static void mergeLegitInterests(ConsentHelper consentHelper, JSONObject jSONObject, JSONObject jSONObject2) throws JSONException {
        int i = 0;
        while (i < jSONObject2.length()) {
            // names() is rebuilt on every pass; the loop relies on jSONObject2 not being modified,
            // so the key order stays the same between calls.
            String string = jSONObject2.names().getString(i);
            if (consentHelper.isSupported(string)) {
                JSONObject jSONObject3 = jSONObject.getJSONObject(consentHelper.getCategory(string));
                jSONObject3.put(ConsentHelper.toPrefKey(string), jSONObject2.getInt(string));
            }
            i++;
        }
        Logger2.log(StringDecoder.decode("5yGZ"), 3, StringDecoder.decode("5yGx") + jSONObject);
    }

    /**
     * Decides whether an id takes part in a sync. Ids starting with neither of the two prefixes
     * always pass. Any id whose pref key is present in jSONObject passes. An id with the second
     * prefix also passes when its pref key is in jSONObject2. So an id with the first prefix whose
     * pref key is missing from jSONObject is excluded.
     */
    public static boolean shouldSyncKey(String str, JSONObject jSONObject, JSONObject jSONObject2) {
        return (!str.startsWith(StringDecoder.decode("5yGy")) && !str.startsWith(StringDecoder.decode("5yGe"))) || jSONObject.has(ConsentHelper.toPrefKey(str)) || (str.startsWith(StringDecoder.decode("5yGe")) && jSONObject2.has(ConsentHelper.toPrefKey(str)));
    }

    /**
     * Returns the staged value when one exists, otherwise the stored status. A staged entry that
     * is not an integer makes getInt throw, which is logged and turned into -1. Callers must
     * therefore treat -1 as "unknown", distinct from 0 and 1.
     */
    public final int getConsentStatus(String str) {
        try {
            return pendingConsents.has(str) ? pendingConsents.getInt(str) : consentStore.getConsentStatus(str);
        } catch (JSONException e) {
            ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5yG2")), StringDecoder.decode("5yGn"), 6);
            return -1;
        }
    }

    /**
     * Runs the seven downstream writers in a fixed order, each built fresh from context, so each
     * one reads the preferences as they are at that moment. updateConsentState calls this only
     * after the group JSON has been saved, so the writers see the committed values.
     */
    public final void clearStoredData() {
        new GppManager(context).updateGpp();
        new GppConsentSync(context).syncConsent();
        new GeoFetcher(context).fetch();
        new CookieSync(context).sync();
        new ScriptInjector(context).inject();
        new PolicyUpdater(context).update();
        new GppStringHandler(context).updateGppString();
    }

    /**
     * Writes the group JSON str under one key, then optionally refreshes ConsentHelper, then
     * rebuilds the additional-consent string when its feature flag is on. With z true the vendor
     * JSON is also saved when non-null, and refresh runs only if a stored boolean is set. With z
     * false the write uses apply directly, staged legitimate-interest changes are dropped, and
     * refresh always runs.
     */
    public final void saveConsentData(String str, JSONObject jSONObject, boolean z) {
        JSONObject vendorData = null;
        if (z) {
            MessageLogger.log(StringDecoder.decode("5yGX"), str, StringDecoder.decode("5yGq"), 4);
            PreferenceWriter2.saveString(preferences, StringDecoder.decode("5yG9"), str);
            if (jSONObject != null) {
                JsonPrefsWriter.saveJsonString(jSONObject, preferences.edit(), StringDecoder.decode("5yGr"));
            }
            Context context2 = context;
            // This first lookup only feeds the log line below. The decision whether to refresh is
            // made from the second lookup at 121.
            SharedPreferences sharedPreferences = context2.getSharedPreferences(StringDecoder.decode("5yGD"), 0);
            // When the flag in the second preferences file is on, reads go through
            // DualSharedPreferences keyed by the stored profile id instead of the plain file.
            if (BoolPrefsReader.getBooleanPref(Boolean.FALSE, PrefsFactory.openPreferences(context2, StringDecoder.decode("5yGE")), StringDecoder.decode("5yGY"))) {
                sharedPreferences = new DualSharedPreferences(context2, sharedPreferences, sharedPreferences.getString(StringDecoder.decode("5yGK"), StringDecoder.decode("5yG3")));
            }
            Logger2.log(StringDecoder.decode("5yGq"), 4, StringDecoder.decode("5yG0") + sharedPreferences.getBoolean(StringDecoder.decode("5yGo"), false));
            Context context3 = context;
            SharedPreferences sharedPreferences2 = context3.getSharedPreferences(StringDecoder.decode("5yGD"), 0);
            if (BoolPrefsReader.getBooleanPref(Boolean.FALSE, PrefsFactory.openPreferences(context3, StringDecoder.decode("5yGE")), StringDecoder.decode("5yGY"))) {
                sharedPreferences2 = new DualSharedPreferences(context3, sharedPreferences2, sharedPreferences2.getString(StringDecoder.decode("5yGK"), StringDecoder.decode("5yG3")));
            }
            if (sharedPreferences2.getBoolean(StringDecoder.decode("5yGo"), false)) {
                new ConsentHelper(context).refresh(context, false);
            }
        } else {
            MessageLogger.log(StringDecoder.decode("5yGt"), str, StringDecoder.decode("5yGq"), 4);
            preferences.edit().putString(StringDecoder.decode("5yG9"), str).apply();
            // The caller updateConsentState has already merged these changes into str before
            // calling with z false, so clearing here keeps them from being merged again on the
            // next commit.
            legitInterestChanges = new JSONObject();
            new ConsentHelper(context).refresh(context, false);
        }
        Context context2 = context;
        ConsentPreferenceManager consentPreferenceManager = consentStore;
        // The rest of the method only runs while this stored flag is true. It then rebuilds the
        // additional-consent string from the active vendor map and writes it to the default shared
        // preferences, not to this.preferences.
        if (consentPreferenceManager.store.getPrefs().getBoolean(StringDecoder.decode("5yG1"), false)) {
            JSONObject googleVendors = consentPreferenceManager.getGoogleActiveVendors();
            try {
                // An unparsable stored value is logged and leaves vendorData null, which makes the
                // prefix below fall back to consentedValue.
                String storedVendorData = consentPreferenceManager.store.getPrefs().getString("OT_GOOGLE_VENDOR_DATA", null);
                if (!ConsentPrefsUtil.isBlank(storedVendorData)) {
                    vendorData = new JSONObject(storedVendorData);
                }
            } catch (JSONException e) {
                ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5yGL")), StringDecoder.decode("5yGa"), 6);
            }
            String tag = StringDecoder.decode("5yGg");
            // With no vendor map nothing is written, so any previously stored IABTCF_AddtlConsent
            // value stays as it was.
            if (googleVendors == null) {
                Logger2.log(tag, 5, "Google additional string not generated: Google vendor data is null");
                return;
            }
            try {
                String consentedValue = StringDecoder.decode("5yGU");
                String prefixKey = StringDecoder.decode("5yGQ");
                // Prefix selection: the stored vendor data's prefixKey value when present,
                // otherwise consentedValue. consentedValue is also the value each vendor's
                // "consent" field is compared against below.
                String string = (vendorData == null || !vendorData.has(prefixKey)) ? consentedValue : vendorData.getString(prefixKey);
                // The string always starts with a fixed lead, the prefix and "~". When the vendor
                // map has no names, this is written unchanged with nothing after the "~".
                String str4 = StringDecoder.decode("5yG3") + string + "~";
                JSONArray names = googleVendors.names();
                if (names != null) {
                    // Iterate through each vendor returned by the consent vendor data
                    StringBuilder sb = new StringBuilder(str4);
                    boolean first = true;
                    // Vendors whose "consent" matches consentedValue, ignoring case, are joined
                    // with dots. For example, names 1, 5 and 9 with only 1 and 9 matching give
                    // "…~1.9". A vendor object lacking "consent" throws, and the catch at 175 then
                    // skips the write entirely.
                    for (int i = 0; i < names.length(); i++) {
                        String string2 = names.getString(i);
                        if (consentedValue.equalsIgnoreCase(googleVendors.getJSONObject(string2).getString("consent"))) {
                            if (!first) {
                                sb.append(".");
                            }
                            sb.append(string2);
                            first = false;
                        }
                    }
                    str4 = sb.toString();
                }
                // apply() writes asynchronously, so a read straight after may briefly see the old
                // value within another process, though not within this one.
                PreferenceManager.getDefaultSharedPreferences(context2).edit().putString("IABTCF_AddtlConsent", str4).apply();
                Logger2.log(tag, 4, "Google consent string, IABTCF_AddtlConsent = " + str4);
            } catch (JSONException e2) {
                ExceptionLogger2.logException(e2, new StringBuilder(StringDecoder.decode("5yGd")), tag, 6);
            }
        }
    }

    /**
     * Looks up the list stored for id str and sets every entry in it to z. Each entry's failure is
     * logged and the loop continues, so one bad entry does not stop the others. An empty list only
     * logs.
     */
    public final void applyVendorStatus(String str, boolean z) {
        JSONArray storedList = new ConsentManager(context).getStoredList(str);
        StringBuilder sb = new StringBuilder(StringDecoder.decode("5yGh"));
        sb.append(str);
        sb.append(StringDecoder.decode("5yGu"));
        sb.append(storedList);
        Logger2.log(StringDecoder.decode("5yGH"), 4, sb.toString());
        for (int i = 0; i < storedList.length(); i++) {
            try {
                consentWriter.setConsent(storedList.get(i).toString(), z);
            } catch (JSONException e) {
                ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5yGc")), StringDecoder.decode("5yGV"), 6);
            }
        }
    }

    /**
     * Forwards a category-driven vendor update to preferenceView, but only when two stored
     * booleans are both true; otherwise it logs a warning and returns without calling
     * consentUpdateCallback.
     */
    public final void updateVendorConsentStatus(String str, boolean z, PreferenceView preferenceView, com.valvatec.consent.sdk.api.ConsentManager consentUpdateCallback) throws JSONException {
        Context context2 = context;
        SharedPreferences sharedPreferences = context2.getSharedPreferences(StringDecoder.decode("5yG8"), 0);
        if (SettingsCheck.isAvailable(context2)) {
            sharedPreferences = new DualSharedPreferences(context2, sharedPreferences, sharedPreferences.getString(StringDecoder.decode("5yGO"), StringDecoder.decode("5yGA")));
        }
        if (sharedPreferences.getBoolean(StringDecoder.decode("5yGm"), false) && sharedPreferences.getBoolean(StringDecoder.decode("5yGW"), false)) {
            // consentJson is built once and reused. If building throws, the error is logged and
            // the existing value, possibly blank or null, is still passed on below.
            if (ConsentPrefsUtil.isBlank(consentJson)) {
                try {
                    consentJson = buildConsentJson();
                } catch (JSONException e) {
                    Logger2.log(StringDecoder.decode("5yGJ"), 6, StringDecoder.decode("5yGw"));
                }
            }
            preferenceView.updateVendorConsentStatusBasedOnCategoryStatus(StringDecoder.decode("5yGb"), str, consentJson, z, consentUpdateCallback);
            return;
        }
        Logger2.log(StringDecoder.decode("5yGI"), 5, StringDecoder.decode("5yGk"));
    }

    /**
     * Commits staged state. z is forwarded to ConfigUpdater.processConfig. z2 true skips both the
     * rewrite of the stored groups and the saving of string2; saveConsentChoices always passes
     * true. After the commit it records markers, merges two stored maps, saves a timestamp and a
     * value for StatusResolver, applies the country state, and finally may notify.
     */
    public final void updateConsentState(boolean z, boolean z2) {
        String string = preferences.getString(StringDecoder.decode("5yGT"), StringDecoder.decode("5yG7"));
        String string2 = preferences.getString(StringDecoder.decode("5yGi"), StringDecoder.decode("5yG7"));
        StatusResolver statusResolver = new StatusResolver(context);
        JSONObject consentObject = ConsentPrefsUtil.parseJsonObject(string);
        boolean z3;
        try {
            // z3 marks a blocked state derived from the secondary JSON. A parse failure counts as
            // not blocked. z3 later decides whether all staged keys or only changed ones are
            // broadcast.
            z3 = statusResolver.isBlocked(consentStore.getSecondaryJson());
        } catch (JSONException e) {
            ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5yGB")), StringDecoder.decode("5yGz"), 6);
            z3 = false;
        }
        Context context2 = context;
        SharedPreferences sharedPreferences = context2.getSharedPreferences(StringDecoder.decode("5yGs"), 0);
        if (BoolPrefsReader.getBooleanPref(Boolean.FALSE, PrefsFactory.openPreferences(context2, StringDecoder.decode("5yGl")), StringDecoder.decode("5yGN"))) {
            sharedPreferences = new DualSharedPreferences(context2, sharedPreferences, sharedPreferences.getString(StringDecoder.decode("5yG6"), StringDecoder.decode("5yG7")));
        }
        // Stored groups are rewritten with staged consents and legitimate-interest changes only
        // when this flag is on and z2 is false.
        if (sharedPreferences.getBoolean(StringDecoder.decode("5yGS"), false) && !z2) {
            ConsentHelper consentHelper = new ConsentHelper(context);
            String storedGroups = preferences.getString(StringDecoder.decode("5yGP"), StringDecoder.decode("5yG7"));
            JSONObject jSONObject = new JSONObject();
            try {
                // If storedGroups does not parse, jSONObject stays the empty object created above
                // and "{}" is what saveConsentData stores.
                jSONObject = new JSONObject(storedGroups);
                if (pendingConsents.length() > 0) {
                    mergeLegitInterests(consentHelper, jSONObject, pendingConsents);
                } else {
                    Logger2.log(StringDecoder.decode("5yGz"), 3, "No IAB groups are updated");
                }
                if (legitInterestChanges.length() > 0) {
                    for (int i = 0; i < legitInterestChanges.length(); i++) {
                        String string3 = legitInterestChanges.names().getString(i);
                        if (consentHelper.isSupported(string3)) {
                            // A stored groups object without a purposeLegitimateInterests
                            // sub-object throws here, which is logged, and the partly updated
                            // object is still saved below.
                            jSONObject.getJSONObject("purposeLegitimateInterests").put(ConsentHelper.toPrefKey(string3), legitInterestChanges.getInt(string3));
                        }
                    }
                }
                Logger2.log(StringDecoder.decode("5yGz"), 3, "Saved Purpose Legitimate Interests Changes: " + legitInterestChanges);
            } catch (JSONException e2) {
                ExceptionLogger2.logException(e2, new StringBuilder(StringDecoder.decode("5yC4")), StringDecoder.decode("5yGz"), 6);
            }
            // z false makes saveConsentData store the string, clear legitInterestChanges and
            // always refresh ConsentHelper.
            saveConsentData(jSONObject.toString(), null, false);
        }
        if (!z2 && !ConsentPrefsUtil.isBlank(string2)) {
            consentWriter.saveConsentJson(string2);
        }
        String valueToSave = StringDecoder.decode("5yC5");
        // Staged changes take priority. Only when nothing is staged does the stored group object
        // (consentObject) drive the writers and broadcasts instead.
        if (pendingConsents.length() > 0) {
            JSONObject jSONObject2 = pendingConsents;
            Logger2.log(StringDecoder.decode("5yGz"), 3, StringDecoder.decode("5yCR") + pendingConsents.toString() + StringDecoder.decode("5yCf"));
            // Reset before saving, so a failure below cannot cause the same snapshot to be
            // committed again on a later call.
            pendingConsents = new JSONObject();
            JSONObject jSONObject3 = new JSONObject();
            boolean saveConsentGroups = false;
            try {
                saveConsentGroups = saveConsentGroups(string, jSONObject2, jSONObject3);
                // Runs only when saveConsentGroups returned without throwing, so the writers never
                // run on a half-saved group object.
                clearStoredData();
            } catch (JSONException e) {
                ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("5yCG")), StringDecoder.decode("5yGz"), 6);
            }
            new ConfigUpdater(context).processConfig(jSONObject2, z);
            try {
                // When blocked, every staged key is broadcast; otherwise only the keys
                // saveConsentGroups actually wrote, and only if there was at least one.
                if (z3) {
                    AppBroadcaster appBroadcaster = new AppBroadcaster(context);
                    appBroadcaster.sendActionsIfStored(jSONObject2);
                } else if (saveConsentGroups) {
                    AppBroadcaster appBroadcaster2 = new AppBroadcaster(context);
                    appBroadcaster2.sendActionsIfStored(jSONObject3);
                }
            } catch (Exception e3) {
                ExceptionLogger.logException(e3, new StringBuilder(StringDecoder.decode("5yCC")), StringDecoder.decode("5yGz"), 6);
            }
        } else if (consentObject != null) {
            clearStoredData();
            new ConfigUpdater(context).processConfig(consentObject, z);
            boolean notify = z3;
            if (!z3) {
                Context context3 = context;
                SharedPreferences sharedPreferences2 = context3.getSharedPreferences(StringDecoder.decode("5yGs"), 0);
                if (BoolPrefsReader.getBooleanPref(Boolean.FALSE, PrefsFactory.openPreferences(context3, StringDecoder.decode("5yGl")), StringDecoder.decode("5yGN"))) {
                    sharedPreferences2 = new DualSharedPreferences(context3, sharedPreferences2, sharedPreferences2.getString(StringDecoder.decode("5yG6"), StringDecoder.decode("5yG7")));
                }
                String storedTime = sharedPreferences2.getString(StringDecoder.decode("5yCv"), valueToSave);
                // Broadcasts happen when blocked, or when the stored time is blank or parses to 0.
                // For example, "0" triggers a broadcast, while "1700" does not unless z3 is true.
                notify = 0L == (ConsentPrefsUtil.isBlank(storedTime) ? 0L : Long.parseLong(storedTime));
            }
            if (notify) {
                new AppBroadcaster(context).sendActionsIfStored(consentObject);
                try {
                    // string2 is parsed separately; if it is not JSON, the failure is logged and
                    // only the consentObject broadcast has been sent.
                    new AppBroadcaster(context).sendActionsFromJson(new JSONObject(string2));
                } catch (JSONException e) {
                    Logger2.log(StringDecoder.decode("5yGz"), 6, StringDecoder.decode("5yCF"));
                }
            }
            Logger2.log(StringDecoder.decode("5yGz"), 5, StringDecoder.decode("5yCM"));
        } else {
            Logger2.log(StringDecoder.decode("5yGz"), 6, StringDecoder.decode("5yCp"));
        }
        Context context4 = context;
        SharedPreferences sharedPreferences3 = context4.getSharedPreferences(StringDecoder.decode("5yGs"), 0);
        if (SettingsCheck.isAvailable(context4)) {
            sharedPreferences3 = new DualSharedPreferences(context4, sharedPreferences3, sharedPreferences3.getString(StringDecoder.decode("5yG6"), StringDecoder.decode("5yG7")));
        }
        // This marker is written to the file that is wrapped when SettingsCheck.isAvailable is
        // true, whereas the other lookups of the same file check a stored flag instead.
        sharedPreferences3.edit().putInt(StringDecoder.decode("5yCx"), 1).apply();
        ConsentPreferenceManager consentPreferenceManager = consentStore;
        // The flag is read from consentStore's preferences but written to this.preferences. It is
        // only written when the stored value is false.
        if (!consentPreferenceManager.store.getPrefs().getBoolean(StringDecoder.decode("5yCZ"), true)) {
            preferences.edit().putBoolean(StringDecoder.decode("5yCZ"), true).apply();
        }
        String string4 = preferences.getString(StringDecoder.decode("5yCy"), StringDecoder.decode("5yCe"));
        String string5 = preferences.getString(StringDecoder.decode("5yC2"), StringDecoder.decode("5yCe"));
        try {
            JSONObject jSONObject3 = new JSONObject(string5);
            JSONObject jSONObject4 = new JSONObject(string4);
            // Merge rule: when the string5 object is non-empty, each key of the string4 object
            // that it lacks is added as -1; when it is empty, the string4 object replaces it. For
            // example, {"A":1} and {"A":0,"B":1} give {"A":1,"B":-1}. Malformed JSON is logged and
            // nothing is written.
            if (!JsonUtils.isEmpty(jSONObject3)) {
                if (jSONObject3.length() > 0 && !JsonUtils.isEmpty(jSONObject4)) {
                    JSONArray names = jSONObject4.names();
                    if (!JsonUtils.isEmpty(names)) {
                        for (int i2 = 0; i2 < names.length(); i2++) {
                            String string6 = names.getString(i2);
                            if (!jSONObject3.has(string6)) {
                                jSONObject3.put(string6, -1);
                            }
                        }
                    }
                }
            } else {
                jSONObject3 = jSONObject4;
            }
            preferences.edit().putString(StringDecoder.decode("5yC2"), jSONObject3.toString()).apply();
        } catch (JSONException e4) {
            SafeLogger.logException(StringDecoder.decode("5yCn"), e4, StringDecoder.decode("5yGz"), 6);
        }
        resetFirstTimeFlag();
        // Saves the commit time in milliseconds since the epoch, as a string.
        consentStore.saveMobileData(String.valueOf(System.currentTimeMillis()));
        String string7 = consentStore.getJsonString();
        Context context5 = context;
        SharedPreferences sharedPreferences4 = context5.getSharedPreferences(StringDecoder.decode("5yGs"), 0);
        if (BoolPrefsReader.getBooleanPref(Boolean.FALSE, PrefsFactory.openPreferences(context5, StringDecoder.decode("5yGl")), StringDecoder.decode("5yGN"))) {
            String profileId = sharedPreferences4.getString(StringDecoder.decode("5yG6"), StringDecoder.decode("5yG7"));
            SharedPreferences profilePreferences = context5.getSharedPreferences(StringDecoder.decode("5yCQ") + new ProfileManager(context5).getProfileIdOrDefault(profileId), 0);
            new DualEditor(sharedPreferences4, profilePreferences);
        }
        if (string7 != null && !ConsentPrefsUtil.isBlank(string7)) {
            try {
                JSONObject jSONObject4 = new JSONObject(string7);
                String key = StringDecoder.decode("5yGj");
                // A non-null entry is always taken as its toString. A JSON null is replaced with
                // the fallback, which is kept only if that fallback is not blank; otherwise
                // valueToSave keeps its earlier default.
                if (jSONObject4.has(key)) {
                    String value;
                    if (!jSONObject4.isNull(key)) {
                        value = jSONObject4.get(key).toString();
                    } else {
                        value = StringDecoder.decode("5yG7");
                    }
                    if (!ConsentPrefsUtil.isBlank(value) || !jSONObject4.isNull(key)) {
                        valueToSave = value;
                    }
                }
            } catch (JSONException e5) {
                ExceptionLogger2.logException(e5, new StringBuilder(StringDecoder.decode("5yC9")), StringDecoder.decode("5yC3"), 4);
            }
        }
        PreferenceWriter2.saveString(statusResolver.prefs, StringDecoder.decode("5yCq"), valueToSave);
        try {
            // A false result only logs at debug level; any exception from the country update is
            // logged so the final notification step still runs.
            if (!new CountryStateStore(context).applyCountryState()) {
                Logger2.log(StringDecoder.decode("5yGz"), 3, "Consented location update failed, data downloaded location is empty.");
            }
        } catch (Exception e6) {
            ExceptionLogger.logException(e6, new StringBuilder(StringDecoder.decode("5yCX")), StringDecoder.decode("5yGz"), 6);
        }
        Context context6 = context;
        SharedPreferences sharedPreferences5 = context6.getSharedPreferences(StringDecoder.decode("5yGs"), 0);
        if (BoolPrefsReader.getBooleanPref(Boolean.FALSE, PrefsFactory.openPreferences(context6, StringDecoder.decode("5yGl")), StringDecoder.decode("5yGN"))) {
            sharedPreferences5 = new DualSharedPreferences(context6, sharedPreferences5, sharedPreferences5.getString(StringDecoder.decode("5yG6"), StringDecoder.decode("5yG7")));
        }
        // Uses the same flag as at 234: when it is set, notifyConsentStatus is skipped here.
        if (!sharedPreferences5.getBoolean(StringDecoder.decode("5yGS"), false)) {
            notifyConsentStatus();
        }
    }

    /**
     * Applies the z choice across purpose data when z2 is false and a stored flag is on. Every key
     * in three sub-objects is set to z?1:0, as are the ConsentHelper entries with non-negative
     * values. z3 extends this to the second entry field and to the fourth sub-object. An empty
     * jSONObject skips straight to the final notification check.
     */
    public final void updatePurposeConsents(boolean z, boolean z2, JSONObject jSONObject, boolean z3) throws JSONException {
        boolean z5 = z;
        JSONObject jSONObject3 = jSONObject;
        if (jSONObject.length() > 0) {
            boolean z6 = z3;
            // All four sub-objects must be present; a missing one throws JSONException to the
            // caller before anything is saved.
            JSONArray names = jSONObject3.getJSONObject(StringDecoder.decode("5yCo")).names();
            JSONArray names2 = jSONObject3.getJSONObject(StringDecoder.decode("5yCt")).names();
            JSONArray names3 = jSONObject3.getJSONObject(StringDecoder.decode("5yC1")).names();
            JSONArray names4 = jSONObject3.getJSONObject(StringDecoder.decode("5yCL")).names();
            String loadData = new ConsentHelper(context).loadData();
            JSONObject jSONObject4 = ConsentPrefsUtil.isBlank(loadData) ? new JSONObject() : new JSONObject(loadData);
            if (!z2) {
                Context context2 = context;
                SharedPreferences sharedPreferences = context2.getSharedPreferences(StringDecoder.decode("5yCK"), 0);
                if (BoolPrefsReader.getBooleanPref(Boolean.FALSE, PrefsFactory.openPreferences(context2, StringDecoder.decode("5yCY")), StringDecoder.decode("5yCE"))) {
                    sharedPreferences = new DualSharedPreferences(context2, sharedPreferences, sharedPreferences.getString(StringDecoder.decode("5yCD"), StringDecoder.decode("5yC0")));
                }
                if (sharedPreferences.getBoolean(StringDecoder.decode("5yCr"), false)) {
                    if (names != null && names.length() > 0) {
                        for (int i = 0; i < names.length(); i++) {
                            jSONObject3.getJSONObject(StringDecoder.decode("5yCo")).put(names.getString(i), z5 ? 1 : 0);
                        }
                    }
                    if (names2 != null && names2.length() > 0) {
                        for (int i2 = 0; i2 < names2.length(); i2++) {
                            jSONObject3.getJSONObject(StringDecoder.decode("5yCt")).put(names2.getString(i2), z5 ? 1 : 0);
                        }
                    }
                    if (names3 != null && names3.length() > 0) {
                        for (int i3 = 0; i3 < names3.length(); i3++) {
                            jSONObject3.getJSONObject(StringDecoder.decode("5yC1")).put(names3.getString(i3), z5 ? 1 : 0);
                        }
                    }
                    StringBuilder sb = new StringBuilder(StringDecoder.decode("5yCa"));
                    sb.append(!z5);
                    sb.append(StringDecoder.decode("5yCg"));
                    sb.append(z6);
                    String str = StringDecoder.decode("5yCU");
                    Logger2.log(str, 3, sb.toString());
                    int i4 = 0;
                    while (i4 < jSONObject4.length()) {
                        JSONArray names5 = jSONObject4.names();
                        if (names5 != null) {
                            // Entries whose value is negative are left unchanged, so only fields
                            // already 0 or 1 are overwritten.
                            if (jSONObject4.getJSONObject(names5.get(i4).toString()).getInt(StringDecoder.decode("5yCd")) >= 0) {
                                jSONObject4.getJSONObject(names5.get(i4).toString()).put(StringDecoder.decode("5yCd"), z5 ? 1 : 0);
                            }
                            // With z false and z3 false, this field and the fourth sub-object
                            // below keep their values. saveConsentChoices passes z3 true unless
                            // the stored reject type equals LIActiveIfLegalBasis, and the default
                            // "ObjectToLI" gives true.
                            if (jSONObject4.getJSONObject(names5.get(i4).toString()).getInt(StringDecoder.decode("5yCh")) >= 0 && (z5 || z6)) {
                                jSONObject4.getJSONObject(names5.get(i4).toString()).put(StringDecoder.decode("5yCh"), z5 ? 1 : 0);
                            }
                        }
                        i4++;
                    }
                    if ((z5 || z6) && names4 != null && names4.length() > 0) {
                        int i5 = 0;
                        while (i5 < names4.length()) {
                            String string = names4.getString(i5);
                            // One key of the fourth sub-object is never changed by this loop.
                            if (!StringDecoder.decode("5yCu").equals(string)) {
                                jSONObject3.getJSONObject(StringDecoder.decode("5yCL")).put(names4.getString(i5), z5 ? 1 : 0);
                            }
                            i5++;
                        }
                    }
                }
            }
            // Always runs for a non-empty jSONObject, even when z2 or the flag skipped the edits,
            // so the current values are rewritten and the additional-consent string is rebuilt.
            saveConsentData(jSONObject3.toString(), jSONObject4, true);
        }
        Context context3 = context;
        SharedPreferences sharedPreferences2 = context3.getSharedPreferences(StringDecoder.decode("5yCK"), 0);
        if (BoolPrefsReader.getBooleanPref(Boolean.FALSE, PrefsFactory.openPreferences(context3, StringDecoder.decode("5yCY")), StringDecoder.decode("5yCE"))) {
            sharedPreferences2 = new DualSharedPreferences(context3, sharedPreferences2, sharedPreferences2.getString(StringDecoder.decode("5yCD"), StringDecoder.decode("5yC0")));
        }
        if (!sharedPreferences2.getBoolean(StringDecoder.decode("5yCr"), false)) {
            notifyConsentStatus();
        }
    }

    /**
     * Runs only when z3 (the result of updateConsentForIds) is true and str is non-blank. With z2
     * false every key gets z. With z2 true a key gets true for 1 and false for 0; any other value
     * keeps the previous key's result, so {"a":1,"b":2} sets b to true.
     */
    public final void updateConsentFromJson(boolean z, boolean z2, boolean z3, String str) throws JSONException {
        if (z3 && !ConsentPrefsUtil.isBlank(str) && str != null) {
            JSONObject jSONObject = new JSONObject(str);
            Iterator<String> keys = jSONObject.keys();
            boolean z4 = false;
            while (keys.hasNext()) {
                String str2 = keys.next();
                if (jSONObject.getInt(str2) == 1) {
                    z4 = true;
                } else if (jSONObject.getInt(str2) == 0) {
                    z4 = false;
                }
                if (z2) {
                    consentWriter.setConsent(str2, z4);
                } else {
                    consentWriter.setConsent(str2, z);
                }
            }
            // After the per-key writes, str itself is saved whole, even when some keys held values
            // other than 0 or 1.
            consentWriter.saveConsentJson(str);
        }
    }

    /**
     * Both sub-objects default to empty, so shouldSyncKey then admits only ids without either
     * prefix. With z2 true each id is set back to its stored status (1 means true). The method
     * returns true for any non-empty array, even if no id passed the filter, and that result gates
     * updateConsentFromJson.
     */
    public final boolean updateConsentForIds(boolean z, boolean z2, JSONArray jSONArray, JSONObject jSONObject) throws JSONException {
        JSONObject jSONObject2 = new JSONObject();
        if (jSONObject.has(StringDecoder.decode("5yCH"))) {
            jSONObject2 = jSONObject.getJSONObject(StringDecoder.decode("5yCH"));
        }
        JSONObject jSONObject3 = new JSONObject();
        if (jSONObject.has(StringDecoder.decode("5yCc"))) {
            jSONObject3 = jSONObject.getJSONObject(StringDecoder.decode("5yCc"));
        }
        if (jSONArray != null && jSONArray.length() > 0) {
            int i = 0;
            while (i < jSONArray.length()) {
                String string = jSONArray.getString(i);
                if (shouldSyncKey(string, jSONObject2, jSONObject3)) {
                    if (!z2) {
                        setConsentForId(string, z);
                    } else {
                        setConsentForId(string, consentStore.getConsentStatus(string) == 1);
                    }
                }
                i++;
            }
            return true;
        }
        Logger2.log(StringDecoder.decode("5yC8"), 6, StringDecoder.decode("5yCV"));
        return false;
    }

    /**
     * Returns the staged value when present. Otherwise it resolves the stored
     * purposeLegitimateInterests status for the id's pref key using culture domain data from the
     * default-user preferences, wrapped per profile when the profile flag is set. Unparsable
     * domain data is logged and treated as an empty object; any other JSONException returns -1.
     */
    public final int getLegitInterestStatus(String str) {
        try {
            if (legitInterestChanges.has(str)) {
                return legitInterestChanges.getInt(str);
            }
            SharedStore sharedStore = new SharedStore(context);
            Context context2 = context;
            SharedPreferences sharedPreferences = context2.getSharedPreferences("com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
            boolean profileFlagSet = new ProfileManager(context2).isProfileFlagSet();
            String defaultValue = StringDecoder.decode("5yCO");
            if (profileFlagSet) {
                sharedPreferences = new DualSharedPreferences(context2, sharedPreferences, sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", defaultValue));
            }
            String string = sharedPreferences.getString("OTT_CULTURE_DOMAIN_DATA", defaultValue);
            JSONObject jSONObject = new JSONObject();
            if (!ConsentPrefsUtil.isBlank(string)) {
                try {
                    jSONObject = new JSONObject(string);
                } catch (JSONException e) {
                    Logger2.log("OneTrust", 6, "error while returning culture domain data, err: " + e.getMessage());
                }
            }
            return new ConsentHelper(context).resolveLegitStatus(ConsentHelper.toPrefKey(str), "purposeLegitimateInterests", "active", sharedStore, false, jSONObject);
        } catch (JSONException e2) {
            ExceptionLogger2.logException(e2, new StringBuilder(StringDecoder.decode("5yCA")), StringDecoder.decode("5yCm"), 6);
            return -1;
        }
    }

    /**
     * Builds a map from group name to the ids in that group that are both listed in string2 and
     * accepted by shouldSyncKey. For example, {"g":["a","b"]} with only "a" qualifying gives
     * {"g":["a"]}. Groups with no qualifying ids stay as empty arrays, and a group value that is
     * not an array throws.
     */
    public final String buildConsentJson() throws JSONException {
        String string = consentStore.store.getPrefs().getString(StringDecoder.decode("5yCW"), StringDecoder.decode("5yCw"));
        String string2 = preferences.getString(StringDecoder.decode("5yCJ"), StringDecoder.decode("5yCw"));
        String string3 = consentStore.store.getPrefs().getString(StringDecoder.decode("5yCb"), StringDecoder.decode("5yCw"));
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        if (!ConsentPrefsUtil.isBlank(string3)) {
            JSONObject jSONObject3 = new JSONObject(string3);
            if (jSONObject3.has(StringDecoder.decode("5yCk"))) {
                jSONObject = jSONObject3.getJSONObject(StringDecoder.decode("5yCk"));
            }
            if (jSONObject3.has(StringDecoder.decode("5yCI"))) {
                jSONObject2 = jSONObject3.getJSONObject(StringDecoder.decode("5yCI"));
            }
        }
        JSONObject jSONObject5 = !ConsentPrefsUtil.isBlank(string) ? new JSONObject(string) : new JSONObject();
        JSONObject jSONObject6 = new JSONObject();
        Iterator<String> keys = jSONObject5.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            JSONArray jSONArray = jSONObject5.getJSONArray(next);
            JSONArray jSONArray2 = new JSONArray();
            for (int i = 0; i < jSONArray.length(); i++) {
                String string4 = jSONArray.getString(i);
                if (ConsentPreferenceManager.containsKeyInJson(string4, string2) && shouldSyncKey(string4, jSONObject, jSONObject2)) {
                    jSONArray2.put(string4);
                }
            }
            jSONObject6.put(next, jSONArray2);
        }
        return jSONObject6.toString();
    }

    /**
     * Entry point that applies z to every stored group id, or reapplies stored statuses when z2 is
     * true, and then commits. The order matters: ids are staged first, purpose and vendor data are
     * rewritten next, and updateConsentState runs last to commit and clear pendingConsents. A
     * JSONException at any step is logged and skips the later steps, leaving staged values in
     * memory.
     */
    public final void saveConsentChoices(boolean z, boolean z2) {
        String string = preferences.getString(StringDecoder.decode("5yCj"), StringDecoder.decode("5yCz"));
        preferences.getString(StringDecoder.decode("5yCT"), StringDecoder.decode("5yCz"));
        String string3 = preferences.getString(StringDecoder.decode("5yC7"), StringDecoder.decode("5yCz"));
        // Group ids are populated from consentStore on first use, so the read below finds them.
        if (!preferences.contains(StringDecoder.decode("5yCi"))) {
            ConsentPrefsReader.saveGroupIds(consentStore.getGroups(), preferences);
        }
        String string4 = preferences.getString(StringDecoder.decode("5yCi"), StringDecoder.decode("5yCz"));
        try {
            JSONObject jSONObject = new JSONObject();
            if (!ConsentPrefsUtil.isBlank(string4)) {
                jSONObject = new JSONObject(string4);
            }
            JSONObject jSONObject2 = new JSONObject();
            if (!ConsentPrefsUtil.isBlank(string)) {
                jSONObject2 = new JSONObject(string);
            }
            boolean updateConsentForIds = updateConsentForIds(z, z2, jSONObject.names(), jSONObject2);
            // Active vendors are saved only when their feature flag is on and z2 is false; the z2
            // path re-saves statuses rather than applying a new choice.
            if (consentStore.store.getPrefs().getBoolean("OT_GOOGLE_VENDORS_ENABLED_STATE", false) && !z2) {
                ConsentPrefs.saveActiveVendors(preferences, consentStore, z);
            }
            VendorConsentReader.logConsentData(z, z2, consentStore);
            Context context2 = context;
            SharedPreferences sharedPreferences = context2.getSharedPreferences("com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
            if (new ProfileManager(context2).isProfileFlagSet()) {
                sharedPreferences = new DualSharedPreferences(context2, sharedPreferences, sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", StringDecoder.decode("5yCz")));
            }
            updatePurposeConsents(z, z2, jSONObject2, !"LIActiveIfLegalBasis".equalsIgnoreCase(sharedPreferences.getString("OT_SDK_REJECT_ALL_TYPE", "ObjectToLI")));
            updateConsentFromJson(z, z2, updateConsentForIds, string3);
            updateConsentState(z2, true);
        } catch (JSONException e) {
            ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5yCB")), StringDecoder.decode("5yCs"), 6);
        }
    }

    /**
     * Merges staged values (jSONObject) into the stored groups parsed from str, with a blank str
     * treated as empty. A key is written when it is new, when its value differs, or while the
     * first-write flag (default true) is set, so the first call writes every key. Each written key
     * is also copied into jSONObject2. For example, stored {"B":0} and staged {"B":1} put B into
     * jSONObject2 and return true.
     */
    public final boolean saveConsentGroups(String str, JSONObject jSONObject, JSONObject jSONObject2) throws JSONException {
        JSONObject jSONObject3;
        CcpaConsentManager ccpaConsentManager = new CcpaConsentManager(context);
        String ccpaString = ccpaConsentManager.getCcpaString();
        if (ConsentPrefsUtil.isBlank(str)) {
            jSONObject3 = new JSONObject();
        } else {
            jSONObject3 = new JSONObject(str);
        }
        Iterator<String> keys = jSONObject.keys();
        boolean changed = false;
        while (keys.hasNext()) {
            String next = keys.next();
            int i3 = jSONObject.getInt(next);
            if (jSONObject3.has(next)) {
                int storedStatus = jSONObject3.getInt(next);
                if (preferences.getBoolean(StringDecoder.decode("5yCl"), true) || storedStatus != i3) {
                    jSONObject3.put(next, i3);
                    jSONObject2.put(next, i3);
                    changed = true;
                }
            } else {
                jSONObject3.put(next, i3);
                jSONObject2.put(next, i3);
                changed = true;
            }
            // The matching key is synced to the CCPA manager on every call, whether or not its
            // value changed.
            if (next.equals(ccpaString)) {
                ccpaConsentManager.syncConsent(i3 == 1, false);
            }
        }
        Logger2.log(StringDecoder.decode("5yC6"), 4, StringDecoder.decode("5yCN") + jSONObject3);
        // Clearing the first-write flag here means later calls write only keys that are new or
        // whose value changed.
        preferences.edit().putBoolean(StringDecoder.decode("5yCl"), false).apply();
        JsonPrefsWriter.saveJsonString(jSONObject3, preferences.edit(), StringDecoder.decode("5yCS"));
        return changed;
    }

    /**
     * Stages z as 1 or 0 for str only when consentStore does not already hold str in its stored
     * JSON. It returns true only when the value was staged, and that result decides whether
     * setConsentForId propagates it.
     */
    public final boolean saveConsentValue(String str, boolean z) {
        try {
            if (!consentStore.hasKeyInStoredJson(str)) {
                pendingConsents.put(str, z ? 1 : 0);
                Logger2.log(StringDecoder.decode("5yCP"), 3, StringDecoder.decode("5yv5") + str + " with value : " + z);
                return true;
            }
            Logger2.log(StringDecoder.decode("5yCP"), 4, StringDecoder.decode("5yv4") + str);
        } catch (JSONException e) {
            ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5yvR")), StringDecoder.decode("5yCP"), 6);
        }
        return false;
    }

    public final void resetFirstTimeFlag() {
        // Writes only when the flag is currently true, avoiding an unneeded write to preferences.
        if (preferences.getBoolean(StringDecoder.decode("5yvf"), false)) {
            preferences.edit().putBoolean(StringDecoder.decode("5yvf"), false).apply();
        }
    }

    /**
     * Only ids listed in a stored JSON on the SharedStore preferences are accepted; any other id
     * is logged and returns false without staging. An accepted id that is staged is also applied
     * to its linked list through applyVendorStatus.
     */
    public final boolean setConsentForId(String str, boolean z) {
        if (ConsentPreferenceManager.containsKeyInJson(str, new SharedStore(context).getPrefs().getString(StringDecoder.decode("5yvG"), StringDecoder.decode("5yvC")))) {
            boolean saveConsentValue = saveConsentValue(str, z);
            if (saveConsentValue) {
                applyVendorStatus(str, z);
            }
            return saveConsentValue;
        }
        Logger2.log(StringDecoder.decode("5yvM"), 4, StringDecoder.decode("5yvv") + str + StringDecoder.decode("5yvF"));
        return false;
    }

    public final void notifyConsentStatus() {
        Context context2 = context;
        SharedPreferences sharedPreferences = context2.getSharedPreferences(StringDecoder.decode("5yvp"), 0);
        if (SettingsCheck.isAvailable(context2)) {
            sharedPreferences = new DualSharedPreferences(context2, sharedPreferences, sharedPreferences.getString(StringDecoder.decode("5yvx"), StringDecoder.decode("5yvZ")));
        }
        new GppStore(context2);
        // Which key is reset to 0 depends on a stored boolean, so exactly one of the two keys is
        // written on each call.
        String status = sharedPreferences.getBoolean(StringDecoder.decode("5yvy"), false) ? StringDecoder.decode("5yve") : StringDecoder.decode("5yv2");
        new PreferenceStore(context).putInt(status, 0);
        Logger2.log(StringDecoder.decode("5yvQ"), 4, StringDecoder.decode("5yvn"));
    }
}
