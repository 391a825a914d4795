/*
 * Decides whether a pending consent mode stored in preferences should be applied, and applies it.
 * syncConsent reads the mode, requires a stored status code of 200 from readStatusCode, and checks
 * isEmptyProfile. On the timestamp-comparison path it also asks hasNewerVersion whether any
 * profile entry carries a date later than a timestamp stored for a profile. When these checks pass
 * it calls applyMode, which may copy typed values between two per-profile preference files and
 * then reprocesses a stored config JSON; when applyMode returns false, syncConsent stores the
 * default value through the preference manager.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent2;

import android.content.Context;
import android.content.SharedPreferences;

import java.time.Instant;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.BoolPrefsReader;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConfigUpdater;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentLogHelper;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.PrefsFactory;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SettingsCheck;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.MessageLogger;
import sdk.consent.core.main.internal.keys.ConfigKeys;
import app.privacy.sdk.core.internal.logging.Logger2;
import app.privacy.sdk.core.internal.storage.PreferencesMigrator;
import app.privacy.sdk.core.internal.storage.ProfileManager;
import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;
import com.app.privacy.sdk.internal.storage.SharedStore;

public final class ConsentSync {

    /**
     * Used by every instance method to open SharedPreferences files and to build the store,
     * manager, profile and migrator helpers; the static methods do not use it.
     */
    public final Context context;

    public ConsentSync(Context context) {
        this.context = context;
    }

    /**
     * Walks three nested JSON objects under one preference string and returns the integer at the
     * innermost key. A missing level, an absent preference or a JSONException all leave the result
     * at 0, so callers cannot tell these cases apart; syncConsent treats anything but 200 as a
     * reason to stop. Example: a stored string whose nested code is 200 returns 200, while a
     * string that fails to parse logs at priority 6 and returns 0.
     */
    public static int readStatusCode(SharedStore store) {
        int code = 0;
        String json = store.getPrefs().getString(StringDecoder.decode("59G"), null);
        if (json != null) {
            try {
                JSONObject root = new JSONObject(json);
                String wrapperKey = StringDecoder.decode("59f");
                if (root.has(wrapperKey)) {
                    JSONObject wrapper = root.getJSONObject(wrapperKey);
                    String statusKey = StringDecoder.decode("59R");
                    if (wrapper.has(statusKey)) {
                        JSONObject status = wrapper.getJSONObject(statusKey);
                        String codeKey = StringDecoder.decode("595");
                        if (status.has(codeKey)) {
                            // getInt throws JSONException when the value cannot be read as an int,
                            // which lands in the catch with code still 0.
                            code = status.getInt(codeKey);
                        }
                    }
                }
            } catch (JSONException e) {
                ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("59v")), StringDecoder.decode("59C"), 6);
            }
        }
        // Logged on every call, including the not-found case where code is still 0.
        Logger2.log(StringDecoder.decode("59C"), 3,
                new StringBuilder(StringDecoder.decode("59F")).append(code).toString());
        return code;
    }

    /**
     * Finds the greatest entry date in the array under one key of profileObj and reports whether
     * timestamp is strictly later. An entry without the date key counts as 0, and the sentinel
     * value or a blank string counts as -1, so neither can raise the maximum above its start of 0.
     * Returns false when the key is missing or the array is empty. Example: entries parsing to 500
     * and 900 ms give latest 900, so a timestamp of 1000 yields true and 900 yields false.
     */
    public static boolean hasNewerVersion(long timestamp, JSONObject profileObj) throws JSONException {
        String entriesKey = StringDecoder.decode("59M");
        if (profileObj.has(entriesKey)) {
            JSONArray entries = profileObj.getJSONArray(entriesKey);
            if (entries.length() != 0) {
                long latest = 0;
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject entry = entries.getJSONObject(i);
                    long ts = 0;
                    String dateKey = StringDecoder.decode("59p");
                    if (entry.has(dateKey)) {
                        String dateValue = entry.getString(dateKey);
                        // Instant.parse accepts only ISO-8601 instant text; any other non-sentinel
                        // string throws DateTimeParseException, which is unchecked and is caught
                        // neither here nor in syncConsent.
                        ts = (StringDecoder.decode("59x").equalsIgnoreCase(dateValue) || ConsentPrefsUtil.isBlank(dateValue))
                                ? -1
                                : Instant.parse(dateValue).toEpochMilli();
                    }
                    if (ts > latest) {
                        latest = ts;
                    }
                }
                Logger2.log(StringDecoder.decode("59y"), 3, new StringBuilder(StringDecoder.decode("59Z")).append(latest).toString());
                // Because latest never drops below 0, a timestamp of 0 or less always yields false
                // here.
                return timestamp > latest;
            }
        }
        return false;
    }

    /**
     * Reads the mode, and when it differs from the default (ignoring case) a stored boolean
     * chooses between a timestamp-comparison path and a first-run path. Each early return skips
     * the saveStringValue call at the end, which runs only after applyMode returns false.
     */
    public final void syncConsent() {
        ConsentPreferenceManager prefMgr = new ConsentPreferenceManager(context);
        String defaultPrefValue = StringDecoder.decode("592");
        String mode = prefMgr.store.getPrefs()
                .getString(StringDecoder.decode("59e"), defaultPrefValue);
        String tag = StringDecoder.decode("59Q");
        MessageLogger.log(StringDecoder.decode("59n"), mode, tag, 3);

        // A missing key yields defaultPrefValue, which ends the method here without any work.
        if (mode != null && !defaultPrefValue.equalsIgnoreCase(mode)) {
            SharedStore dataLayer = new SharedStore(context);
            SharedPreferences prefs = prefMgr.store.getPrefs();
            // Absent means false, so the first-run path in the else branch is the default.
            boolean compareTimestamps = prefs.getBoolean(StringDecoder.decode("599"), false);
            ConsentLogHelper.logBoolean(
                    StringDecoder.decode("593"), compareTimestamps, tag, 3);
            if (compareTimestamps) {
                Logger2.log(tag, 3, StringDecoder.decode("59q"));
                // The status code must be exactly 200 before any profile data is read; otherwise
                // the method returns without saving.
                if (200 != readStatusCode(dataLayer)) {
                    return;
                }
                // When the profile entries array is empty, the timestamp checks are skipped and
                // the mode is applied directly. Otherwise a positive stored timestamp must exist
                // and some profile entry must be dated later than it.
                if (!isEmptyProfile()) {
                    Context ctx = context;
                    String prefsName = StringDecoder.decode("59X");
                    SharedPreferences sharedPrefs = ctx.getSharedPreferences(prefsName, 0);
                    long lastTimestamp;
                    // Two modes read a timestamp from a per-profile preference file whose name is
                    // a fixed prefix plus a profile id; any other mode sets lastTimestamp to 0.
                    if (StringDecoder.decode("59r").equalsIgnoreCase(mode)) {
                        String storedId = sharedPrefs.getString(StringDecoder.decode("59Y"), null);
                        if (ConsentPrefsUtil.isBlank(storedId)) {
                            return;
                        }
                        Context cx = context;
                        StringBuilder sb = new StringBuilder(StringDecoder.decode("59D"));
                        ProfileManager pm = new ProfileManager(context);
                        // When the stored id maps to no profile, the id from getOrCreateProfileId
                        // is used to build the file name instead.
                        String profileId = pm.findProfileId(storedId);
                        if (profileId == null) {
                            profileId = pm.getOrCreateProfileId();
                        }
                        SharedPreferences profilePrefs = cx.getSharedPreferences(
                                sb.append(profileId).toString(), 0);
                        String timestampStr = profilePrefs.getString(
                                StringDecoder.decode("590"), defaultPrefValue);
                        // A blank stored value gives 0 and a non-numeric one throws
                        // NumberFormatException from Long.parseLong; a value of 0 or less ends the
                        // sync.
                        lastTimestamp = ConsentPrefsUtil.isBlank(timestampStr) ? 0 : Long.parseLong(timestampStr);
                        if (lastTimestamp <= 0) {
                            Logger2.log(tag, 3, StringDecoder.decode("59o"));
                            return;
                        }
                    } else if (StringDecoder.decode("59t").equalsIgnoreCase(mode)) {
                        String previousProfile = sharedPrefs.getString(StringDecoder.decode("59E"),
                                StringDecoder.decode("59K"));
                        String currentProfile = sharedPrefs.getString(StringDecoder.decode("59Y"), null);
                        // Stops when there is no previous profile or it equals the current one
                        // ignoring case, so only a switch to a different profile reads the
                        // previous profile's timestamp.
                        if (previousProfile == null || previousProfile.equalsIgnoreCase(currentProfile)) {
                            return;
                        }
                        Context cx = context;
                        StringBuilder sb = new StringBuilder(StringDecoder.decode("59D"));
                        ProfileManager pm = new ProfileManager(context);
                        String profileId = pm.findProfileId(previousProfile);
                        if (profileId == null) {
                            profileId = pm.getOrCreateProfileId();
                        }
                        SharedPreferences profilePrefs = cx.getSharedPreferences(
                                sb.append(profileId).toString(), 0);
                        String timestampStr = profilePrefs.getString(
                                StringDecoder.decode("590"), defaultPrefValue);
                        lastTimestamp = ConsentPrefsUtil.isBlank(timestampStr) ? 0 : Long.parseLong(timestampStr);
                        if (lastTimestamp <= 0) {
                            Logger2.log(tag, 3, StringDecoder.decode("591"));
                            return;
                        }
                    } else {
                        // With 0, hasNewerVersion cannot return true, so this mode always returns
                        // at the hasNewerConsent check below.
                        lastTimestamp = 0;
                    }
                    DualSharedPreferences sharedProfilePrefs = null;
                    boolean isMigrated = false;
                    Context cx = context;
                    sharedPrefs = cx.getSharedPreferences(prefsName, 0);
                    SharedPreferences settingsPrefs = PrefsFactory
                            .openPreferences(cx, StringDecoder.decode("59L"));
                    // When the settings flag is true, profile data is read through a
                    // DualSharedPreferences built from the same file and a name stored in it;
                    // otherwise it is read straight from the file.
                    if (BoolPrefsReader.getBooleanPref(
                            Boolean.FALSE,
                            settingsPrefs,
                            StringDecoder.decode("59a"))) {
                        String sharedPrefName = sharedPrefs.getString(
                                StringDecoder.decode("59E"), StringDecoder.decode("59K"));
                        sharedProfilePrefs = new DualSharedPreferences(cx, sharedPrefs, sharedPrefName);
                        isMigrated = true;
                    }
                    JSONObject profileJsonObj = new JSONObject();
                    try {
                        // A missing OT_PROFILE_DATA key or a blank value leaves profileJsonObj
                        // empty. A parse failure is logged and also leaves it empty, so
                        // hasNewerConsent stays false and the method returns.
                        String profileJsonStr = isMigrated
                                ? sharedProfilePrefs.getString("OT_PROFILE_DATA",
                                        StringDecoder.decode("59K"))
                                : sharedPrefs.getString("OT_PROFILE_DATA",
                                        StringDecoder.decode("59K"));
                        if (!ConsentPrefsUtil.isBlank(profileJsonStr)) {
                            profileJsonObj = new JSONObject(profileJsonStr);
                        }
                    } catch (JSONException e) {
                        ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("59g")),
                                StringDecoder.decode("59U"), 6);
                    }
                    boolean hasNewerConsent = false;
                    String profileKey = StringDecoder.decode("59d");
                    if (profileJsonObj.has(profileKey)) {
                        try {
                            JSONObject profileObj = profileJsonObj.getJSONObject(profileKey);
                            // A JSONException from a missing or mistyped entry is logged and
                            // counts as no newer consent.
                            hasNewerConsent = hasNewerVersion(lastTimestamp, profileObj);
                        } catch (JSONException e) {
                            Logger2.log(tag, 6, StringDecoder.decode("59h"));
                        }
                    }
                    ConsentLogHelper.logBoolean(
                            StringDecoder.decode("59u"), hasNewerConsent, tag, 3);
                    if (!hasNewerConsent) {
                        return;
                    }
                }
                Logger2.log(tag, 3, StringDecoder.decode("59H"));
                // A true result means a check inside applyMode failed, so the method returns
                // before saving the default.
                if (applyMode(dataLayer, mode)) {
                    return;
                }
            } else {
                Logger2.log(tag, 3, StringDecoder.decode("59c"));
                // The first-run path needs status 200 and an empty profile entries array; a
                // profile with entries ends it without applying the mode.
                if (200 != readStatusCode(dataLayer) || !isEmptyProfile()) {
                    return;
                }
                Logger2.log(tag, 3, StringDecoder.decode("59V"));
                if (applyMode(dataLayer, mode)) {
                    return;
                }
            }
            // Reached only after applyMode returns false on either path.
            prefMgr.saveStringValue(defaultPrefValue);
        }
    }

    /** @return true when the caller should stop */
    public final boolean applyMode(SharedStore dataLayer, String mode) {
        // Only the mode tested first does profile work. It needs a non-blank stored id, a positive
        // timestamp in that id's profile file, a different second id, and no positive timestamp in
        // the second id's file; failing any of these returns true at once. When all hold, it
        // copies values into the second file and runs the migrator. Then, for every mode except
        // the one compared at the end, it writes false to a flag in dataLayer and passes the
        // stored config to ConfigUpdater, and it returns false whenever it reaches the end.
        Context cx;
        SharedPreferences sharedPrefs, profilePrefs;
        if (StringDecoder.decode("598").equalsIgnoreCase(mode)) {
            cx = context;
            // The file name is two decoded parts joined, and this one file supplies both ids
            // compared below.
            sharedPrefs = cx.getSharedPreferences(
                    StringDecoder.decode("59W") + StringDecoder.decode("59m"), 0);
            String storedId = sharedPrefs.getString(StringDecoder.decode("59w"), null);
            if (ConsentPrefsUtil.isBlank(storedId)) {
                return true;
            }
            cx = context;
            StringBuilder sb = new StringBuilder(StringDecoder.decode("59J"));
            ProfileManager pm = new ProfileManager(context);
            String profileId = pm.findProfileId(storedId);
            if (profileId == null) {
                profileId = pm.getOrCreateProfileId();
            }
            // profilePrefs, the first profile's file, is the source for the copy loop further
            // down.
            profilePrefs = cx.getSharedPreferences(sb.append(profileId).toString(), 0);
            String timestampStr = profilePrefs.getString(StringDecoder.decode("59b"),
                    StringDecoder.decode("59O"));
            long lastModifiedTimeStamp = ConsentPrefsUtil.isBlank(timestampStr) ? 0 : Long.parseLong(timestampStr);
            String tag = StringDecoder.decode("59k");
            // A blank timestamp gives 0 and returns true; a non-numeric one throws
            // NumberFormatException.
            if (lastModifiedTimeStamp <= 0) {
                Logger2.log(tag, 3, StringDecoder.decode("59I"));
                return true;
            }
            String otherId = sharedPrefs.getString(StringDecoder.decode("59j"),
                    StringDecoder.decode("59A"));
            // Equal ids, ignoring case, mean there is no second profile to fill, so nothing is
            // copied.
            if (otherId == null || storedId.equalsIgnoreCase(otherId)) {
                return true;
            }
            cx = context;
            sb = new StringBuilder(StringDecoder.decode("59J"));
            pm = new ProfileManager(context);
            profileId = pm.findProfileId(otherId);
            if (profileId == null) {
                profileId = pm.getOrCreateProfileId();
            }
            SharedPreferences prevAppPrefs = cx.getSharedPreferences(sb.append(profileId).toString(), 0);
            timestampStr = prevAppPrefs.getString(StringDecoder.decode("59b"),
                    StringDecoder.decode("59O"));
            lastModifiedTimeStamp = ConsentPrefsUtil.isBlank(timestampStr) ? 0 : Long.parseLong(timestampStr);
            // A positive timestamp means the second profile already holds its own data; returning
            // true here keeps the copy below from overwriting it.
            if (lastModifiedTimeStamp > 0) {
                Logger2.log(tag, 3, StringDecoder.decode("59z"));
                return true;
            }
            SharedPreferences.Editor editGroup = prevAppPrefs.edit();
            Logger2.log(tag, 3, new StringBuilder(StringDecoder.decode("59T"))
                    .append(otherId).append(StringDecoder.decode("597")).toString());
            // Copy typed values, chosen by key suffix, from the first profile into the other one
            for (String key : ConfigKeys.legacyKeys) {
                // Each legacy key name carries a type suffix, and the real preference key is that
                // name with the marker replaced; replace swaps every occurrence of the marker, not
                // only the trailing one. Only keys present in the source are copied, so absent
                // ones never gain a default such as -1 or false in the target. Names matching none
                // of the four suffixes are skipped.
                if (key.endsWith(StringDecoder.decode("59i"))) {
                    String keyReal = key.replace(StringDecoder.decode("59i"),
                            StringDecoder.decode("59A"));
                    if (profilePrefs.contains(keyReal)) {
                        String value = profilePrefs.getString(keyReal,
                                StringDecoder.decode("59A"));
                        editGroup.putString(keyReal, value);
                    }
                } else if (key.endsWith(StringDecoder.decode("59B"))) {
                    String keyReal = key.replace(StringDecoder.decode("59B"),
                            StringDecoder.decode("59A"));
                    if (profilePrefs.contains(keyReal)) {
                        int value = profilePrefs.getInt(keyReal, -1);
                        editGroup.putInt(keyReal, value);
                    }
                } else if (key.endsWith(StringDecoder.decode("59s"))) {
                    String keyReal = key.replace(StringDecoder.decode("59s"),
                            StringDecoder.decode("59A"));
                    if (profilePrefs.contains(keyReal)) {
                        long value = profilePrefs.getLong(keyReal, -1L);
                        editGroup.putLong(keyReal, value);
                    }
                } else if (key.endsWith(StringDecoder.decode("59l"))) {
                    String keyReal = key.replace(StringDecoder.decode("59l"),
                            StringDecoder.decode("59A"));
                    if (profilePrefs.contains(keyReal)) {
                        boolean value = profilePrefs.getBoolean(keyReal, false);
                        editGroup.putBoolean(keyReal, value);
                    }
                }
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editGroup.apply();
            PreferencesMigrator migrator = new PreferencesMigrator(context);
            try {
                // Exceptions of any type from the migrator are logged at priority 6 and do not
                // stop the config step below.
                migrator.migrateForCountry(storedId, true, true, true);
            } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("59N")),
                        StringDecoder.decode("596"), 6);
            }
        }

        // The config step runs for every mode but this one, including the first mode after a
        // successful copy.
        if (!StringDecoder.decode("59O").equalsIgnoreCase(mode)) {
            dataLayer.getPrefs().edit()
                    .putBoolean(StringDecoder.decode("59S"), false).apply();
            String configJson = dataLayer.getPrefs()
                    .getString(StringDecoder.decode("59P"),
                            StringDecoder.decode("59A"));
            // When parseJsonObject gives null, ConfigUpdater is skipped, but the flag written
            // above stays false.
            JSONObject configObj = ConsentPrefsUtil.parseJsonObject(configJson);
            if (configObj != null) {
                new ConfigUpdater(context).processConfig(configObj, false);
            }
        }
        return false;
    }

    /**
     * Returns true only when the stored profile data parses, holds an object under the profile
     * key, and that object holds an entries array of length 0. Missing data, a parse failure, a
     * missing key or a non-empty array all give false, so syncConsent treats unreadable data as
     * not empty.
     */
    public final boolean isEmptyProfile() {
        Context cx = context;
        SharedPreferences profileStorePrefs = cx.getSharedPreferences(
                StringDecoder.decode("5955"), 0);
        SharedPreferences profilePrefs = null;
        boolean isMigrated = false;
        // When SettingsCheck.isAvailable returns true, data is read through a
        // DualSharedPreferences over the same file and a name stored in it, matching the
        // settings-flag choice in syncConsent.
        if (SettingsCheck.isAvailable(cx)) {
            isMigrated = true;
            String profileName = profileStorePrefs.getString(StringDecoder.decode("595f"),
                    StringDecoder.decode("595R"));
            profilePrefs = new DualSharedPreferences(cx, profileStorePrefs, profileName);
        }
        JSONObject profileJsonObj = new JSONObject();
        try {
            String profileJsonStr = isMigrated
                    ? profilePrefs.getString("OT_PROFILE_DATA", StringDecoder.decode("595R"))
                    : profileStorePrefs.getString("OT_PROFILE_DATA",
                            StringDecoder.decode("595R"));
            if (!ConsentPrefsUtil.isBlank(profileJsonStr)) {
                profileJsonObj = new JSONObject(profileJsonStr);
            }
        } catch (JSONException e) {
            ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("595G")),
                    StringDecoder.decode("595C"), 6);
        }

        boolean isEmpty = false;
        String tag = StringDecoder.decode("595F");
        String profileKey = StringDecoder.decode("595v");
        if (profileJsonObj.has(profileKey)) {
            try {
                JSONObject profileObj = profileJsonObj.getJSONObject(profileKey);
                String entriesKey = StringDecoder.decode("5954");
                if (profileObj.has(entriesKey)) {
                    JSONArray entriesArr = profileObj.getJSONArray(entriesKey);
                    // Example: an entries array of length 0 gives true, and one of length 3 gives
                    // false.
                    isEmpty = entriesArr.length() == 0;
                }
            } catch (JSONException e) {
                Logger2.log(tag, 6, StringDecoder.decode("595M"));
            }
        }
        ConsentLogHelper
                .logBoolean(StringDecoder.decode("595p"), isEmpty, tag, 3);
        return isEmpty;
    }
}
