/*
 * Turns a cached configuration, the given document and several stored preference values into one
 * numeric status code. resolveStatus reads the cached JSON, stops at -1 when it is blank, and then
 * works down an ordered chain of checks that returns 102, 103, 104, 106, 105, 107, 101, 109 or
 * 111, or -1. isBlocked is one step in that chain and compares a timestamp with stored ones. Both
 * methods read the SharedStore preferences held in prefs. resolveStatus also opens a named
 * preferences file several times, each time either as is or wrapped in DualSharedPreferences.
 */
package com.sdk.platform.privacy.core.status;

import android.content.Context;
import android.content.SharedPreferences;

import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.BoolPrefsReader;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentLogHelper;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentManager2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentPrefsReader;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.PrefsFactory;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SettingsCheck;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;
import com.app.privacy.sdk.internal.storage.SharedStore;

/**
 * Derives a numeric status code from the cached configuration, the given document
 * and values stored in shared preferences.
 */
public final class StatusResolver {

    /** Preferences of the application-scoped storage. */
    public final SharedPreferences prefs;

    /** Context used to open shared preferences. */
    public final Context context;

    /**
     * The SharedStore preferences are fetched once here. Later reads go either to this field or to
     * the named preferences file that resolveStatus opens on each call.
     */
    public StatusResolver(Context context) {
        this.context = context;
        this.prefs = new SharedStore(context).getPrefs();
    }


    /**
     * Compares the timestamp held by {@code config} with the stored timestamps.
     *
     * @param config document that may hold the timestamp as text or number
     * @return {@code true} if the timestamp is newer than the stored one; {@code false} otherwise
     * @throws JSONException if reading the document fails
     */
    public boolean isBlocked(JSONObject config) throws JSONException {
        // A missing key, a null value or a blank value all give false. Any other value is taken
        // through toString, so it may be stored as text or as a number.
        String tsKey = StringDecoder.decode("522");
        if (!config.has(tsKey)) {
            return false;
        }
        String rawTs = config.isNull(tsKey) ? null : config.get(tsKey).toString();
        if (ConsentPrefsUtil.isBlank(rawTs) || config.isNull(tsKey)) {
            return false;
        }
        // Long.parseLong is not guarded, so a non-numeric value leaves this method as a
        // NumberFormatException.
        long configTs = Long.parseLong(rawTs);
        String storedTsStr = this.prefs.getString(StringDecoder.decode("52n"), StringDecoder.decode("52Q"));
        // A blank stored timestamp becomes 0, and 0 switches the comparison below to the
        // last-modified fallback.
        long storedTs = ConsentPrefsUtil.isBlank(storedTsStr) ? 0 : Long.parseLong(storedTsStr);
        long lastModified = -1;
        // The default of -1 stands for no last-modified value. A blank string is logged and also
        // leaves lastModified at -1, which disables the second comparison.
        String lastModifiedStr = this.prefs.getString(StringDecoder.decode("529"), String.valueOf(-1L));
        String tag = StringDecoder.decode("523");
        if (ConsentPrefsUtil.isBlank(lastModifiedStr)) {
            Logger2.log(tag, 4, StringDecoder.decode("52q"));
        } else {
            lastModified = Long.parseLong(lastModifiedStr);
        }
        // Example: storedTs 100 with configTs 150 gives true. storedTs 0, lastModified 120 and
        // configTs 150 gives true. The same case with configTs 100 gives false. storedTs 0 with
        // lastModified -1 always gives false.
        if (storedTs != 0 && configTs > storedTs) {
            Logger2.log(tag, 4, StringDecoder.decode("52X"));
            return true;
        } else if (storedTs == 0 && lastModified != -1 && configTs > lastModified) {
            Logger2.log(tag, 4, StringDecoder.decode("52r"));
            return true;
        }
        return false;
    }

    /**
     * Resolves the status code from the cached configuration and the stored preferences.
     *
     * @param config the current document that is checked against the cached configuration
     * @return the resolved status code, or -1 if no status applies
     * @throws JSONException if reading a JSON structure fails
     */
    public int resolveStatus(JSONObject config) throws JSONException {
        // The cached JSON comes from ConsentPreferenceManager, and a blank result returns -1
        // before any preference is touched.
        String cachedDataJson = new ConsentPreferenceManager(this.context).getJsonString();

        if (ConsentPrefsUtil.isBlank(cachedDataJson)) return -1;
        JSONObject cachedData = new JSONObject(cachedDataJson);

        // prevUpdateTs stays -1 unless the key is present. It feeds shouldRefreshData both in the
        // refresh check and in the final call.
        long prevUpdateTs = -1;

        String prefsName = StringDecoder.decode("520");
        String dualKey = StringDecoder.decode("52D");
        String defaultValue = StringDecoder.decode("52E");

        // the dual preferences are used in place of the plain ones when available
        Context appContext = this.context;
        // The same selection recurs at each numbered copy below. The plain named file is wrapped
        // in DualSharedPreferences, built with the string stored under dualKey, when
        // SettingsCheck.isAvailable is true. Availability is evaluated again on every copy.
        SharedPreferences globalPrefs =
                appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences lockedPrefs;
        boolean useLocked = false;
        if (SettingsCheck.isAvailable(appContext)) {
            useLocked = true;
            lockedPrefs = new DualSharedPreferences(appContext, globalPrefs,
                    globalPrefs.getString(dualKey, defaultValue));
        } else lockedPrefs = null;
        SharedPreferences globalPrefs_final = useLocked ? lockedPrefs : globalPrefs;
        String prevUpdateKey = StringDecoder.decode("52Y");
        if (globalPrefs_final.contains(prevUpdateKey)) {
            prevUpdateTs = globalPrefs_final.getLong(prevUpdateKey, -1);
        }

        String enabledKey = StringDecoder.decode("52K");
        String arrayKey = StringDecoder.decode("52o");
        // Only a present flag leads into the status checks. getBoolean throws JSONException when
        // the value is not a boolean.
        if (cachedData.has(enabledKey)) {
            boolean isEnabled = cachedData.getBoolean(enabledKey);
            String tag = StringDecoder.decode("52t");
            if (isEnabled) {
                Logger2.log(tag, 4, StringDecoder.decode("521"));

                // isBlocked is handed cachedData rather than config, so the timestamp compared is
                // the cached one.
                if (isBlocked(cachedData)) return 102;

                Context appContext1 = this.context;
                SharedPreferences globalPrefs1 =
                        appContext1.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                SharedPreferences lockedPrefs1;
                boolean useLocked1 = false;
                if (SettingsCheck.isAvailable(appContext1)) {
                    useLocked1 = true;
                    lockedPrefs1 = new DualSharedPreferences(appContext1, globalPrefs1,
                            globalPrefs1.getString(dualKey, defaultValue));
                } else lockedPrefs1 = null;
                SharedPreferences globalPrefs_final1 = useLocked1 ? lockedPrefs1 : globalPrefs1;
                String valueKey = StringDecoder.decode("52L");
                String valueDefault = StringDecoder.decode("52a");
                // ConsentPrefsUtil.isExpired judges config against the stored string. When it is
                // true, the cached array is applied through ConsentManager2 with an empty object
                // and false before 103 is returned.
                boolean isExpired = ConsentPrefsUtil.isExpired(config,
                        globalPrefs_final1.getString(valueKey, valueDefault));
                if (isExpired) {
                    new ConsentManager2(this.context).updateConsentFromArray(cachedData.getJSONArray(arrayKey), new JSONObject(), false);
                    Logger2.log(tag, 4, StringDecoder.decode("52g"));
                    return 103;
                } else if (ConsentPrefsUtil.shouldRefreshData(cachedData.getJSONArray(arrayKey), config, prevUpdateTs,  this.context) &&
                        ConsentPrefsUtil.getBooleanPreference(this.context)) {
                    Logger2.log(tag, 4, StringDecoder.decode("52U"));
                    return 104;
                } else {
                    Context appContext2 = this.context;
                    SharedPreferences globalPrefs2 =
                            appContext2.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    SharedPreferences lockedPrefs2;
                    boolean useLocked2 = false;
                    if (SettingsCheck.isAvailable(appContext2)) {
                        useLocked2 = true;
                        lockedPrefs2 = new DualSharedPreferences(appContext2, globalPrefs2,
                                globalPrefs2.getString(dualKey, defaultValue));
                    } else lockedPrefs2 = null;
                    SharedPreferences globalPrefs_final2 = useLocked2 ? lockedPrefs2 : globalPrefs2;
                    // The default is true, so only an explicit stored false reaches 106. That path
                    // first applies the cached array the same way as the 103 path.
                    boolean hasGivenConsentLocally = globalPrefs_final2.getBoolean(StringDecoder.decode("52d"), true);
                    if (!hasGivenConsentLocally) {
                        Logger2.log(tag, 4, StringDecoder.decode("52h") + hasGivenConsentLocally);
                        new ConsentManager2(this.context).updateConsentFromArray(cachedData.getJSONArray(arrayKey), new JSONObject(), false);
                        Logger2.log(tag, 5, StringDecoder.decode("52u"));
                        return 106;
                    } else {
                        // This value is read from the SharedStore preferences, not the
                        // dual-selected file. A blank value leaves critConsentDisabled false.
                        String isCritConsentDisabled = this.prefs.getString(StringDecoder.decode("52H"), defaultValue);
                        boolean critConsentDisabled = false;
                        if (!ConsentPrefsUtil.isBlank(isCritConsentDisabled)) {
                            critConsentDisabled = Boolean.parseBoolean(isCritConsentDisabled);
                        }
                        ConsentLogHelper.logBoolean(StringDecoder.decode("52c"), critConsentDisabled ? true : false, tag, 4);
                        // A true flag ends resolution at -1 without consulting any remaining
                        // preference.
                        if (critConsentDisabled) {
                            return -1;
                        } else {
                            String value = this.prefs.getString(valueKey, valueDefault);
                            // a blank stored value counts as zero
                            boolean isExpired1 = ConsentPrefsUtil.isBlank(value) || Long.parseLong(value) == 0;
                            if (isExpired1) {
                                // Example: dataCleared "true" with the rejection key stored as
                                // true returns 105. If the rejection is absent or false and
                                // isCritConsentDisabled is non-blank (here necessarily false), 107
                                // is returned. Every other case falls through to 101.
                                String dataCleared = this.prefs.getString(StringDecoder.decode("52V"), null);
                                if (!ConsentPrefsUtil.isBlank(dataCleared)) {
                                    if (Boolean.parseBoolean(dataCleared)) {
                                        Context appContext3 = this.context;
                                        SharedPreferences globalPrefs3 =
                                                appContext3.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                                        SharedPreferences lockedPrefs3;
                                        boolean useLocked3 = false;
                                        if (SettingsCheck.isAvailable(appContext3)) {
                                            useLocked3 = true;
                                            lockedPrefs3 = new DualSharedPreferences(appContext3, globalPrefs3,
                                                    globalPrefs3.getString(dualKey, defaultValue));
                                        } else lockedPrefs3 = null;
                                        SharedPreferences globalPrefs_final3 = useLocked3 ? lockedPrefs3 : globalPrefs3;
                                        String rejectionKey = StringDecoder.decode("528");
                                        if (globalPrefs_final3.contains(rejectionKey)) {
                                            boolean prevRejectionStatus = globalPrefs_final3.getBoolean(rejectionKey, false);
                                            if (prevRejectionStatus) {
                                                return 105;
                                            }
                                        }
                                        if (!ConsentPrefsUtil.isBlank(isCritConsentDisabled) && !Boolean.parseBoolean(isCritConsentDisabled)) {
                                            return 107;
                                        }
                                    }
                                }
                                return 101;
                            } else {
                                // This check runs before the 111 check, so when both apply, 109
                                // wins.
                                if (ConsentPrefsUtil.getBooleanPreference(this.context) && ConsentPrefsReader.isConsentEnabled(this.context)) {
                                    Logger2.log(tag, 4, StringDecoder.decode("52O"));
                                    return 109;
                                }
                                Context appContext4 = this.context;
                                SharedPreferences globalPrefs4 =
                                        appContext4.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                                // In this copy the DualSharedPreferences wrapper depends on a
                                // boolean read from a separately opened preferences file, with a
                                // default of FALSE, rather than on SettingsCheck.
                                SharedPreferences openGlobalPref = PrefsFactory.openPreferences(appContext4, StringDecoder.decode("52A"));
                                SharedPreferences lockedPrefs4;
                                boolean useLocked4 = false;
                                if (BoolPrefsReader.getBooleanPref(Boolean.FALSE, openGlobalPref, StringDecoder.decode("52m"))) {
                                    useLocked4 = true;
                                    lockedPrefs4 = new DualSharedPreferences(appContext4, globalPrefs4,
                                            globalPrefs4.getString(dualKey, defaultValue));
                                } else lockedPrefs4 = null;
                                SharedPreferences globalPrefs_final4 = useLocked4 ? lockedPrefs4 : globalPrefs4;
                                // A missing flag reads as false, which leads to -1.
                                if (globalPrefs_final4.getBoolean(StringDecoder.decode("52W"), false)) {
                                    Logger2.log(tag, 4, StringDecoder.decode("52w"));
                                    return 111;
                                } else {
                                    return -1;
                                }
                            }
                        }
                    }
                }
            } else {
                Logger2.log(tag, 4, StringDecoder.decode("52J"));
            }
        }
        // This line is reached when the enabled flag is absent or false. optJSONArray yields null
        // instead of throwing when the array is missing. -1 is returned whatever the check
        // reports.
        ConsentPrefsUtil.shouldRefreshData(cachedData.optJSONArray(arrayKey), config, prevUpdateTs, this.context);
        return -1;
    }
}
