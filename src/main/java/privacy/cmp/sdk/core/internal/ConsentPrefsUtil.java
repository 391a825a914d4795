package privacy.cmp.sdk.core.internal;

import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import privacy.consent.sdk.core.UI.util.DialogUtils;
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.BannerFragment;
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.CookieGroup;
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.ConsentFragment;
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.FilterDialogFragment;
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.PreferenceCenterDialog;
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.PurposeFilterSheet;
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.SdkListFragment;
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.VendorListDialogFragment;
import garveRix.aZter5.bhcXJ5.jqP025.UI.purposefilter.TvConsentDialog;
import com.valvatec.consent.sdk.api.ConsentManager;
import garveRix.aZter5.bhcXJ5.jqP025.links.ProfileSyncParams;
import garveRix.aZter5.bhcXJ5.jqP025.links.SdkConfig;
import garveRix.aZter5.bhcXJ5.jqP025.links.UxParams;
import consent.sdk.publishers.headless.gpp.GppStore;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.BoolPrefsReader;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.CcpaConsentManager;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentLogHelper;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentManager2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentPrefsReader;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentRecorder;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.IabTcfPreferences;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.MessageLogger;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.PreferenceWriter;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.PreferenceWriter2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.PrefsFactory;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SettingsCheck;
import app.privacy.sdk.core.internal.logging.Logger2;
import app.privacy.sdk.core.internal.storage.ProfileManager;
import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;
import com.app.privacy.sdk.internal.storage.DefaultStore;
import com.app.privacy.sdk.internal.storage.PreferenceStore;
import com.app.privacy.sdk.internal.storage.SharedStore;

import runtime.strings.StringDecoder;

public final class ConsentPrefsUtil {
    /**
     * Returns the stored int, or -1 when none is stored. The DualSharedPreferences view is used
     * only when the flag in the second file is true, and a missing flag counts as false.
     */
    public static int readIntPreference(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode("5pF"), 0);
        SharedPreferences preferences = PrefsFactory.openPreferences(context, StringDecoder.decode("5pM"));
        SharedPreferences dualPreferences = null;
        boolean useDual = false;
        if (BoolPrefsReader.getBooleanPref(Boolean.FALSE, preferences, StringDecoder.decode("5pp"))) {
            useDual = true;
        }
        if (useDual) {
            String string = sharedPreferences.getString(StringDecoder.decode("5px"), StringDecoder.decode("5pZ"));
            // The wrapper sits over the same plain file and is built with a string read from that
            // file.
            dualPreferences = new DualSharedPreferences(context, sharedPreferences, string);
        }
        return (useDual ? dualPreferences : sharedPreferences).getInt(StringDecoder.decode("5py"), -1);
    }

    /**
     * A new SimpleDateFormat per call keeps calls independent, since SimpleDateFormat is not
     * thread-safe. Any parse failure is logged and returns null.
     */
    public static Date parseDate(String str) {
        String tag = StringDecoder.decode("5pe");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode("5p2"));
        try {
            return simpleDateFormat.parse(str);
        } catch (ParseException e) {
            Logger2.log(tag, 6, StringDecoder.decode("5pQ") + e.getMessage());
            return null;
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("5pn")), tag, 6);
            return null;
        }
    }

    public static void saveIntPreference(Context context, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode("5p9"), 0);
        SharedPreferences preferences = PrefsFactory.openPreferences(context, StringDecoder.decode("5p3"));
        SharedPreferences dualPreferences = null;
        boolean useDual = false;
        if (BoolPrefsReader.getBooleanPref(Boolean.FALSE, preferences, StringDecoder.decode("5pq"))) {
            useDual = true;
        }
        if (useDual) {
            String string = sharedPreferences.getString(StringDecoder.decode("5pX"), StringDecoder.decode("5pr"));
            dualPreferences = new DualSharedPreferences(context, sharedPreferences, string);
        }
        (useDual ? dualPreferences : sharedPreferences).edit().putInt(StringDecoder.decode("5p0"), value).apply();
    }

    /**
     * Never throws to the caller. A missing activity for the URL and any other failure are logged,
     * and the call returns.
     */
    public static void openUrlInTab(Context context, String url) {
        String tag = StringDecoder.decode("5pj");
        try {
            Uri parse = Uri.parse(url);
            CustomTabsIntent build = new CustomTabsIntent.Builder().build();
            // When canLaunch refuses, nothing is opened and nothing is logged.
            if (DialogUtils.canLaunch(context, "OT_BANNERloadExternalURL")) {
                build.launchUrl(context, parse);
            }
        } catch (ActivityNotFoundException e) {
            MessageLogger.log(StringDecoder.decode("5pT"), url, tag, 6);
        } catch (Exception e) {
            Logger2.log(tag, 6, StringDecoder.decode("5pz"));
        }
    }

    /**
     * Stores the profile ids and, when a different profile was stored before, wipes the previous
     * profile's consent state first. Ids are compared as the trimmed concatenation of primary and
     * secondary. extraValue takes no part in the comparison, so a call that changes only
     * extraValue writes nothing.
     */
    public static void saveProfileIds(Context context, String primaryId, String secondaryId, String extraValue, ConsentManager consentManager) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode("5p7"), 0);
        SharedPreferences preferences = PrefsFactory.openPreferences(context, StringDecoder.decode("5pi"));
        SharedPreferences dualPreferences = null;
        boolean useDual = BoolPrefsReader.getBooleanPref(Boolean.FALSE, preferences, StringDecoder.decode("5pB"));
        String defaultValue = StringDecoder.decode("5ps");
        if (useDual) {
            String string = sharedPreferences.getString(StringDecoder.decode("5pl"), defaultValue);
            dualPreferences = new DualSharedPreferences(context, sharedPreferences, string);
        }
        String storedPrimary = (useDual ? dualPreferences : sharedPreferences).getString(StringDecoder.decode("5pN"), defaultValue);
        String storedSecondary = (useDual ? dualPreferences : sharedPreferences).getString(StringDecoder.decode("5p6"), defaultValue);
        String storedExtra = (useDual ? dualPreferences : sharedPreferences).getString(StringDecoder.decode("5pS"), defaultValue);
        String storedKey = storedPrimary.trim() + storedSecondary.trim();
        String trim = primaryId.trim();
        String newKey = trim + secondaryId.trim();
        String tag = StringDecoder.decode("5p55");
        Logger2.log(tag, 4, StringDecoder.decode("5pP") + storedKey + StringDecoder.decode("5p54") + newKey);
        boolean equals = storedKey.equals(newKey);
        // Any non-empty stored value means a profile was saved before, and only then can a change
        // trigger the reset. isBlank does not treat whitespace as blank, so a stored " " still
        // counts as saved.
        if ((!isBlank(storedPrimary)) || (!isBlank(storedSecondary)) || (!isBlank(storedExtra))) {
            String message;
            if (!equals) {
                // The reset and the re-initialisation run before the new ids are written, so the
                // new ids reach storage only after the old state is cleared.
                runStartupTasks(context);
                consentManager.reInitiateLocalVariable();
                SharedPreferences targetPreferences = useDual ? dualPreferences : sharedPreferences;
                SharedPreferences.Editor edit = targetPreferences.edit();
                edit.putString(StringDecoder.decode("5pN"), primaryId);
                edit.putString(StringDecoder.decode("5p6"), secondaryId);
                edit.putString(StringDecoder.decode("5pS"), extraValue);
                edit.apply();
                Logger2.log(tag, 4, StringDecoder.decode("5p5R"));
                message = StringDecoder.decode("5p5f");
            } else {
                // With the same ids nothing is written, even if extraValue differs from the stored
                // one.
                message = StringDecoder.decode("5p5G");
            }
            Logger2.log(tag, 4, message);
            return;
        }
        // Nothing is stored yet, so this is the first save and runs without any reset.
        SharedPreferences targetPreferences = useDual ? dualPreferences : sharedPreferences;
        SharedPreferences.Editor edit = targetPreferences.edit();
        edit.putString(StringDecoder.decode("5pN"), primaryId);
        edit.putString(StringDecoder.decode("5p6"), secondaryId);
        edit.putString(StringDecoder.decode("5pS"), extraValue);
        edit.apply();
        Logger2.log(tag, 4, StringDecoder.decode("5p5R"));
    }

    /**
     * Replaces the whole stored JSON with the current text of config, where SettingsStore reads it.
     */
    public static void saveConfigJson(Context context, JSONObject config) {
        SharedPreferences.Editor edit = new DefaultStore(context).getPrefs().edit();
        String json = config.toString();
        edit.putString(StringDecoder.decode("5UGh"), json);
        edit.apply();
    }

    /**
     * Copies the non-null fields of sdkConfig into preferences. A null field leaves the previously
     * stored value in place, except banner height, which falls back to the default.
     */
    public static void saveSdkParams(Context context, SdkConfig sdkConfig, boolean enabled) {
        String prefsName = StringDecoder.decode("5pD");
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
        SharedPreferences preferences = PrefsFactory.openPreferences(context, StringDecoder.decode("5pE"));
        SharedPreferences dualPreferences = null;
        boolean useDual = BoolPrefsReader.getBooleanPref(Boolean.FALSE, preferences, StringDecoder.decode("5pY"));
        String keyName = StringDecoder.decode("5pK");
        String defaultValue = StringDecoder.decode("5po");
        if (useDual) {
            String string = sharedPreferences.getString(keyName, defaultValue);
            dualPreferences = new DualSharedPreferences(context, sharedPreferences, string);
        }
        SharedPreferences.Editor edit = (useDual ? dualPreferences : sharedPreferences).edit();
        String tag = StringDecoder.decode("5pt");
        if (sdkConfig != null) {
            if (sdkConfig.getCreateProfile() != null) {
                String createProfile = sdkConfig.getCreateProfile();
                edit.putString(StringDecoder.decode("5p1"), createProfile);
            }
            if (sdkConfig.getOTCountryCode() != null) {
                String countryCode = sdkConfig.getOTCountryCode();
                edit.putString(StringDecoder.decode("5pL"), countryCode);
            }
            if (sdkConfig.getOTRegionCode() != null) {
                String regionCode = sdkConfig.getOTRegionCode();
                edit.putString(StringDecoder.decode("5pa"), regionCode);
            }
            if (sdkConfig.getOTSdkAPIVersion() != null) {
                String apiVersion = sdkConfig.getOTSdkAPIVersion();
                edit.putString(StringDecoder.decode("5pg"), apiVersion);
            }
            String bannerHeightKey = StringDecoder.decode("5pU");
            // Unlike the other fields, a missing banner height overwrites the stored one with the
            // default.
            if (sdkConfig.getOtBannerHeight() != null) {
                edit.putString(bannerHeightKey, sdkConfig.getOtBannerHeight());
            } else {
                edit.putString(bannerHeightKey, defaultValue);
            }
            boolean syncWebSDKConsent = sdkConfig.getSyncWebSDKConsent();
            SharedPreferences syncPreferences = context.getSharedPreferences(prefsName, 0);
            SharedPreferences syncDualPreferences = null;
            boolean syncUseDual = false;
            // This wrapper choice follows SettingsCheck, not the flag that chose the wrapper for
            // edit. The sync state may therefore be written through a different view than the
            // other fields.
            if (SettingsCheck.isAvailable(context)) {
                String string = syncPreferences.getString(keyName, defaultValue);
                syncDualPreferences = new DualSharedPreferences(context, syncPreferences, string);
                syncUseDual = true;
            }
            SharedPreferences activePreferences = syncUseDual ? syncDualPreferences : syncPreferences;
            String syncStateKey = StringDecoder.decode("5pd");
            // This sets sync state 5 when web sync is off, 4 when the two stored values differ and
            // 0 when they match. These writes use their own editors and are applied at once,
            // independent of the final apply of edit.
            if (!syncWebSDKConsent) {
                activePreferences.edit().putInt(syncStateKey, 5).apply();
                Logger2.log(tag, 4, StringDecoder.decode("5ph"));
            } else {
                String storedValue = activePreferences.getString(StringDecoder.decode("5pu"), defaultValue);
                SharedPreferences otherPreferences = context.getSharedPreferences(prefsName, 0);
                if (SettingsCheck.isAvailable(context)) {
                    String string = otherPreferences.getString(keyName, defaultValue);
                    // the created instance is not used further
                    new DualSharedPreferences(context, otherPreferences, string);
                }
                String webValue = context.getSharedPreferences(StringDecoder.decode("5pH"), 0).getString(StringDecoder.decode("5pc"), defaultValue);
                // The comparison ignores surrounding whitespace on both values.
                boolean equals = storedValue.trim().equals(webValue.trim());
                String syncTag = StringDecoder.decode("5pV");
                if (!equals) {
                    activePreferences.edit().putInt(syncStateKey, 4).apply();
                    Logger2.log(syncTag, 5, StringDecoder.decode("5p8"));
                } else if (activePreferences.getInt(syncStateKey, 5) != 3) {
                    activePreferences.edit().putInt(syncStateKey, 0).apply();
                    Logger2.log(syncTag, 4, StringDecoder.decode("5pO"));
                }
            }
            ProfileSyncParams otProfileSyncParams = sdkConfig.getOtProfileSyncParams();
            if (otProfileSyncParams != null) {
                if (otProfileSyncParams.getSyncProfile() != null) {
                    String syncProfile = otProfileSyncParams.getSyncProfile();
                    edit.putString(StringDecoder.decode("5pA"), syncProfile);
                }
                // The identifier is not put into edit, because ensureIdentifier records it
                // separately. When it is null, that call only logs.
                ensureIdentifier(context, otProfileSyncParams.getIdentifier());
                if (otProfileSyncParams.getIdentifierType() != null) {
                    String identifierType = otProfileSyncParams.getIdentifierType();
                    edit.putString(StringDecoder.decode("5pm"), identifierType);
                }
                if (otProfileSyncParams.getSyncProfileAuth() != null) {
                    String syncProfileAuth = otProfileSyncParams.getSyncProfileAuth();
                    edit.putString(StringDecoder.decode("5pW"), syncProfileAuth);
                }
                if (otProfileSyncParams.getTenantId() != null) {
                    String tenantId = otProfileSyncParams.getTenantId();
                    edit.putString(StringDecoder.decode("5pw"), tenantId);
                }
                if (otProfileSyncParams.getSyncGroupId() != null) {
                    String syncGroupId = otProfileSyncParams.getSyncGroupId();
                    edit.putString(StringDecoder.decode("5pJ"), syncGroupId);
                }
                Logger2.log(tag, 3, StringDecoder.decode("5pb") + otProfileSyncParams.toString());
            }
            UxParams oTUXParams = sdkConfig.getOTUXParams();
            if (oTUXParams != null) {
                if (oTUXParams.getUxParam() != null) {
                    // These go to their own preference files and are applied right away, before
                    // edit is applied below.
                    saveConfigJson(context, oTUXParams.getUxParam());
                }
                if (oTUXParams.getOTSDKTheme() != null) {
                    saveStringPreference(context, oTUXParams.getOTSDKTheme());
                }
            }
        }
        // This is written on every call, including when sdkConfig is null.
        edit.putBoolean(StringDecoder.decode("5pk"), enabled);
        edit.apply();
        Logger2.log(tag, 4, StringDecoder.decode("5pI"));
    }

    /**
     * Reads and logs the TCF flag on every call. All clearing happens only when expired is true.
     */
    public static void applyDataRetention(JSONArray jsonArray, Context context, boolean expired) throws JSONException {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode("5p5M"), 0);
        SharedPreferences dualPreferences = null;
        boolean useDual = false;
        if (SettingsCheck.isAvailable(context)) {
            String string = sharedPreferences.getString(StringDecoder.decode("5p5p"), StringDecoder.decode("5p5x"));
            dualPreferences = new DualSharedPreferences(context, sharedPreferences, string);
            useDual = true;
        }
        boolean tcfEnabled = (useDual ? dualPreferences : sharedPreferences).getBoolean(StringDecoder.decode("5p5Z"), false);
        ConsentLogHelper.logBoolean(StringDecoder.decode("5p5e"), tcfEnabled, StringDecoder.decode("5p5y"), 3);
        if (expired) {
            Logger2.log(StringDecoder.decode("5p52"), 3, StringDecoder.decode("5p5n"));
            // Consent is rewritten from jsonArray with an empty object and false, then TCF data
            // and matching GPP keys are removed.
            new ConsentManager2(context).updateConsentFromArray(jsonArray, new JSONObject(), false);
            IabTcfPreferences.getInstance(tcfEnabled).clearTcfPreferences(context);
            GppStore gppStore = new GppStore(context);
            // The key types are loaded first when empty, otherwise the filter below would see no
            // keys and remove nothing.
            if (gppStore.keyTypes.isEmpty()) {
                gppStore.initKeyTypes();
            }
            if (!gppStore.keyTypes.keySet().isEmpty()) {
                for (String key : gppStore.keyTypes.keySet()) {
                    // The prefix test is case-sensitive, while the exact-name test is not.
                    if ((!isBlank(key)) && (key.startsWith(StringDecoder.decode("5p5Q")) || key.equalsIgnoreCase(StringDecoder.decode("5p59")))) {
                        gppStore.storage.removeKey(key);
                    }
                }
            }
        }
    }

    public static void logEvent(SharedStore sharedStore, String value) {
        PreferenceWriter.putPreference(sharedStore, StringDecoder.decode("5p5F"), value);
    }

    /**
     * group must not be null. Returns true only when fragment is an instance of one of the classes
     * listed for group. A null fragment or an unknown group yields false.
     */
    public static boolean isFragmentAllowed(Fragment fragment, String group) {
        if (group.equals(StringDecoder.decode("5p53"))) {
            return (!(fragment instanceof BannerFragment) && !(fragment instanceof ConsentFragment) && !(fragment instanceof TvConsentDialog)) ? false : true;
        }
        if (group.equals(StringDecoder.decode("5p5q"))) {
            return (!(fragment instanceof PreferenceCenterDialog) && !(fragment instanceof VendorListDialogFragment)) ? false : true;
        } else if (group.equals(StringDecoder.decode("5p5X"))) {
            return (!(fragment instanceof CookieGroup) && !(fragment instanceof SdkListFragment) && !(fragment instanceof PurposeFilterSheet) && !(fragment instanceof FilterDialogFragment)) ? false : true;
        } else {
            return false;
        }
    }

    /**
     * A tag with no matching fragment gives null, which matches no group, so the result is false.
     */
    public static boolean isTagAllowed(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return isFragmentAllowed(fragment, StringDecoder.decode("5p5r")) || isFragmentAllowed(fragment, StringDecoder.decode("5p50")) || isFragmentAllowed(fragment, StringDecoder.decode("5p5D"));
    }

    /**
     * Returns true only when a stored timestamp is older than the retention limit in config, and
     * only while ConsentPrefsReader.isConsentEnabled is false. A timestamp of -1 means there is
     * none. applyDataRetention runs whenever the limit is present and readable as an int, expired
     * or not. Without that, nothing is applied and the result is false.
     */
    public static boolean shouldRefreshData(JSONArray jsonArray, JSONObject config, long timestamp, Context context) {
        boolean expired = false;
        if (-1 != timestamp && !ConsentPrefsReader.isConsentEnabled(context)) {
            // Whole days, rounded down: 10 days and 23 hours gives 10. A timestamp in the future
            // gives a negative count and never expires.
            int days = (int) TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - timestamp);
            if (config != null && config.has(StringDecoder.decode("5p5E"))) {
                try {
                    // The test is strictly greater: with a limit of 10, 10 days is still valid and
                    // 11 days expires. isExpired below uses greater-or-equal.
                    if (days > config.getInt(StringDecoder.decode("5p5E"))) {
                        expired = true;
                    }
                    applyDataRetention(jsonArray, context, expired);
                    return expired;
                } catch (JSONException e) {
                    ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5p5Y")), StringDecoder.decode("5p5K"), 6);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * The timestamp is epoch milliseconds as a decimal string. Null, empty or the sentinel string
     * never expire. Any other non-numeric text makes Long.parseLong throw NumberFormatException to
     * the caller.
     */
    public static boolean isExpired(JSONObject config, String timestamp) {
        if (timestamp == null || isBlank(timestamp) || StringDecoder.decode("5p5o").equals(timestamp)) {
            return false;
        }
        int days = (int) TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - Long.parseLong(timestamp));
        // Expiry starts once the elapsed days reach the limit, so with a limit of 30, exactly 30
        // days expires. If the limit key is present but not numeric, optInt yields 0 and any past
        // timestamp counts as expired.
        if (config == null || !config.has(StringDecoder.decode("5p5t")) || days < config.optInt(StringDecoder.decode("5p5t"), 0)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the lenient Date(String) constructor. Any failure is logged and yields null.
     */
    public static Date parseDateNoFormat(String str) {
        try {
            return new Date(str);
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("5p5A")), StringDecoder.decode("5p5m"), 6);
            return null;
        }
    }

    /**
     * Rebuilds SdkConfig from the stored fields, and a missing field leaves the builder default in
     * place. Profile sync params are always attached, even when none of their fields are stored.
     */
    public static SdkConfig loadSdkParams(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode("5p51"), 0);
        SharedPreferences dualPreferences = null;
        boolean useDual = false;
        if (SettingsCheck.isAvailable(context)) {
            String string = sharedPreferences.getString(StringDecoder.decode("5p5L"), StringDecoder.decode("5p5a"));
            dualPreferences = new DualSharedPreferences(context, sharedPreferences, string);
            useDual = true;
        }
        if (useDual) {
            sharedPreferences = dualPreferences;
        }
        String regionCode = sharedPreferences.getString(StringDecoder.decode("5p5g"), null);
        String countryCode = sharedPreferences.getString(StringDecoder.decode("5p5U"), null);
        String createProfile = sharedPreferences.getString(StringDecoder.decode("5p5d"), null);
        String syncProfile = sharedPreferences.getString(StringDecoder.decode("5p5h"), null);
        String identifier = sharedPreferences.getString(StringDecoder.decode("5p5u"), null);
        String identifierType = sharedPreferences.getString(StringDecoder.decode("5p5H"), null);
        String syncProfileAuth = sharedPreferences.getString(StringDecoder.decode("5p5c"), null);
        String tenantId = sharedPreferences.getString(StringDecoder.decode("5p5V"), null);
        String syncGroupId = sharedPreferences.getString(StringDecoder.decode("5p58"), null);
        ProfileSyncParams.ProfileSyncParamsBuilder syncParamsBuilder = ProfileSyncParams.ProfileSyncParamsBuilder.newInstance();
        if (syncProfile != null) {
            syncParamsBuilder = syncParamsBuilder.setSyncProfile(syncProfile);
        }
        if (identifier != null) {
            syncParamsBuilder = syncParamsBuilder.setIdentifier(identifier);
        }
        if (identifierType != null) {
            syncParamsBuilder = syncParamsBuilder.setIdentifierType(identifierType);
        }
        if (syncProfileAuth != null) {
            syncParamsBuilder = syncParamsBuilder.setSyncProfileAuth(syncProfileAuth);
        }
        if (tenantId != null) {
            syncParamsBuilder = syncParamsBuilder.setTenantId(tenantId);
        }
        if (syncGroupId != null) {
            syncParamsBuilder = syncParamsBuilder.setSyncGroupId(syncGroupId);
        }
        SdkConfig.SdkParamsBuilder paramsBuilder = SdkConfig.SdkParamsBuilder.newInstance().setProfileSyncParams(syncParamsBuilder.build());
        if (createProfile != null) {
            paramsBuilder = paramsBuilder.shouldCreateProfile(createProfile);
        }
        String apiVersion = sharedPreferences.getString(StringDecoder.decode("5p5O"), null);
        if (apiVersion != null) {
            paramsBuilder = paramsBuilder.setAPIVersion(apiVersion);
        }
        if (regionCode != null) {
            paramsBuilder = paramsBuilder.setOTRegionCode(regionCode);
        }
        if (countryCode != null) {
            paramsBuilder = paramsBuilder.setOTCountryCode(countryCode);
        }
        return paramsBuilder.build();
    }

    public static void saveStringPreference(Context context, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(StringDecoder.decode("5p5W"), 0).edit();
        edit.putString(StringDecoder.decode("5p5w"), value);
        edit.apply();
    }

    /**
     * Returns the stored value, or the default when it is missing or empty.
     */
    public static String getSdkIdentifier(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode("5p5J"), 0);
        SharedPreferences preferences = PrefsFactory.openPreferences(context, StringDecoder.decode("5p5b"));
        SharedPreferences dualPreferences = null;
        boolean useDual = false;
        if (BoolPrefsReader.getBooleanPref(Boolean.FALSE, preferences, StringDecoder.decode("5p5k"))) {
            useDual = true;
        }
        String defaultValue = StringDecoder.decode("5p5I");
        if (useDual) {
            String string = sharedPreferences.getString(StringDecoder.decode("5p5j"), defaultValue);
            dualPreferences = new DualSharedPreferences(context, sharedPreferences, string);
        }
        String value = (useDual ? dualPreferences : sharedPreferences).getString(StringDecoder.decode("5p5z"), defaultValue);
        return isBlank(value) ? defaultValue : value;
    }

    /**
     * Null input returns null without logging. Malformed JSON is logged together with the input
     * text and also returns null.
     */
    public static JSONObject parseJsonObject(String str) {
        if (str == null) {
            return null;
        }
        try {
            return new JSONObject(str);
        } catch (JSONException e) {
            ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5p5T")).append(str).append(StringDecoder.decode("5p57")), StringDecoder.decode("5p5i"), 6);
            return null;
        }
    }

    /**
     * Returns false and records nothing when identifier is null. An empty identifier selects a
     * generated one that is persisted, so later empty calls reuse the same value. Any other value
     * is used as given.
     */
    public static boolean ensureIdentifier(Context context, String identifier) {
        String tag = StringDecoder.decode("5p5B");
        if (identifier == null) {
            Logger2.log(tag, 4, StringDecoder.decode("5p5s"));
            return false;
        }
        ConsentRecorder consentRecorder = new ConsentRecorder(context);
        // 1: generated identifier, 2: identifier supplied by the caller
        int idSource = 1;
        if (identifier.isEmpty()) {
            String suffix = StringDecoder.decode("5p5l");
            SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode("5p5N").concat(suffix), 0);
            String idKey = StringDecoder.decode("5p56");
            identifier = sharedPreferences.getString(idKey, null);
            // A UUID is created only when none was saved before. Once saved, it is never replaced
            // here.
            if (isBlank(identifier)) {
                identifier = UUID.randomUUID().toString();
                PreferenceWriter2.saveString(sharedPreferences, idKey, identifier);
            }
            MessageLogger.log(StringDecoder.decode("5p5S"), identifier, tag, 4);
        } else {
            idSource = 2;
        }
        // Source and id are both set before refreshDsid, so the refresh sees the pair from this
        // call.
        consentRecorder.dsidStore.setIdSource(idSource);
        consentRecorder.dsidStore.setId(identifier);
        consentRecorder.refreshDsid();
        return true;
    }

    public static String getSecondaryIdentifier(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode("5p5P"), 0);
        SharedPreferences preferences = PrefsFactory.openPreferences(context, StringDecoder.decode("5pR4"));
        SharedPreferences dualPreferences = null;
        boolean useDual = BoolPrefsReader.getBooleanPref(Boolean.FALSE, preferences, StringDecoder.decode("5pR5"));
        String defaultValue = StringDecoder.decode("5pRR");
        if (useDual) {
            String string = sharedPreferences.getString(StringDecoder.decode("5pRf"), defaultValue);
            dualPreferences = new DualSharedPreferences(context, sharedPreferences, string);
        }
        String value = (useDual ? dualPreferences : sharedPreferences).getString(StringDecoder.decode("5pRG"), defaultValue);
        return isBlank(value) ? defaultValue : value;
    }

    /** The environment (TEST or PRODUCTION) the host set on the facade, empty when none. */
    public static String getSdkEnvironment(Context context) {
        return new SharedStore(context).getPrefs().getString("OT_SDK_ENVIRONMENT", "");
    }

    /**
     * Only null and the empty string are blank, so "  " is not.
     */
    public static boolean isBlank(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Returns false when nothing is stored.
     */
    public static boolean getBooleanPreference(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode("5pRC"), 0);
        SharedPreferences preferences = PrefsFactory.openPreferences(context, StringDecoder.decode("5pRv"));
        SharedPreferences dualPreferences = null;
        boolean useDual = false;
        if (BoolPrefsReader.getBooleanPref(Boolean.FALSE, preferences, StringDecoder.decode("5pRF"))) {
            String string = sharedPreferences.getString(StringDecoder.decode("5pRM"), StringDecoder.decode("5pRp"));
            dualPreferences = new DualSharedPreferences(context, sharedPreferences, string);
            useDual = true;
        }
        return (useDual ? dualPreferences : sharedPreferences).getBoolean(StringDecoder.decode("5pRx"), false);
    }

    /**
     * Case-insensitive match against one literal, where null and empty give false.
     */
    public static boolean isTrueString(String str) {
        if (isBlank(str)) {
            return false;
        }
        return StringDecoder.decode("5pRZ").equalsIgnoreCase(str);
    }

    /**
     * Resolves the banner setting in two steps. First a base value comes from one stored string,
     * with a blank value treated as the default. Then a non-blank override from a second file wins
     * when it equals the default (false) or the enabled value (true). Any other override is logged
     * and ignored.
     */
    public static boolean shouldShowBanner(Context context) {
        String prefsName = StringDecoder.decode("5pRy");
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
        String key = StringDecoder.decode("5pRe");
        String defaultValue = StringDecoder.decode("5pR2");
        String string = sharedPreferences.getString(key, defaultValue);
        String value = isBlank(string) ? defaultValue : string;
        String enabledValue = StringDecoder.decode("5pRn");
        boolean equalsIgnoreCase = enabledValue.equalsIgnoreCase(value);
        if (!equalsIgnoreCase) {
            // Re-reads the same file and key, with blank again meaning the default, and matches a
            // second accepted literal.
            String storedValue = context.getSharedPreferences(prefsName, 0).getString(key, defaultValue);
            if (isBlank(storedValue)) {
                storedValue = defaultValue;
            }
            equalsIgnoreCase = StringDecoder.decode("5pRQ").equalsIgnoreCase(storedValue);
        }
        SharedPreferences overridePreferences = context.getSharedPreferences(StringDecoder.decode("5pR9"), 0);
        String suffix = StringDecoder.decode("5pR3");
        // Unlike the other methods, the flag file here is opened directly through Context rather
        // than through PrefsFactory.
        SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decode("5pRq").concat(suffix), 0);
        SharedPreferences dualPreferences = null;
        boolean useDual = false;
        if (BoolPrefsReader.getBooleanPref(Boolean.FALSE, preferences, StringDecoder.decode("5pRX"))) {
            String keyValue = overridePreferences.getString(StringDecoder.decode("5pRr"), StringDecoder.decode("5pR0"));
            dualPreferences = new DualSharedPreferences(context, overridePreferences, keyValue);
            useDual = true;
        }
        String overrideValue = (useDual ? dualPreferences : overridePreferences).getString(StringDecoder.decode("5pRD"), null);
        if (!isBlank(overrideValue)) {
            MessageLogger.log(StringDecoder.decode("5pRE"), overrideValue, StringDecoder.decode("5pRY"), 3);
            if (defaultValue.equalsIgnoreCase(overrideValue)) {
                return false;
            }
            if (enabledValue.equalsIgnoreCase(overrideValue)) {
                return true;
            }
        }
        return equalsIgnoreCase;
    }

    /**
     * value must not be null. Matching is exact and case-sensitive.
     */
    public static boolean isSkipValue(String value) {
        return value.equals(StringDecoder.decode("5pRK")) || value.equals(StringDecoder.decode("5pRo"));
    }

    /**
     * Clears consent-related state: every stored profile, several stores and TCF data. It finally
     * resets the int preference to -1.
     */
    public static void runStartupTasks(Context context) {
        try {
            ProfileManager profileManager = new ProfileManager(context);
            String string = profileManager.prefsHelper.getPrefs().getString("OT_MULTI_PROFILE_ID_MAP", null);
            // The stored value is a JSON array of profile ids, removed one by one in order. If
            // parsing or an element fails, profiles already removed stay removed. The error is
            // logged and the rest of the reset still runs.
            if (!isBlank(string)) {
                JSONArray profileIds = new JSONArray(string);
                for (int i = 0; i < profileIds.length(); i++) {
                    profileManager.removeProfile(profileIds.getString(i));
                }
            }
        } catch (JSONException e) {
            ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5pRt")), StringDecoder.decode("5pR1"), 6);
        }
        new SharedStore(context, StringDecoder.decode("5pRL")).clearAll();
        new CcpaConsentManager(context).clearConsent();
        new GppStore(context).removeAllKeys();
        new PreferenceStore(context).removeKey(StringDecoder.decode("5pRa"));
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode("5pRg"), 0);
        SharedPreferences dualPreferences = null;
        boolean useDual = false;
        if (SettingsCheck.isAvailable(context)) {
            String string = sharedPreferences.getString(StringDecoder.decode("5pRU"), StringDecoder.decode("5pRd"));
            dualPreferences = new DualSharedPreferences(context, sharedPreferences, string);
            useDual = true;
        }
        if (useDual) {
            sharedPreferences = dualPreferences;
        }
        // The TCF flag selects which IabTcfPreferences instance is checked and cleared.
        boolean tcfEnabled = sharedPreferences.getBoolean(StringDecoder.decode("5pRh"), false);
        Logger2.log(StringDecoder.decode("5pRH"), 3, StringDecoder.decode("5pRu") + tcfEnabled);
        // TCF preferences are cleared only when their stored data has a non-empty string form.
        if (!isBlank(IabTcfPreferences.getInstance(tcfEnabled).loadGppData(context).toString())) {
            IabTcfPreferences.getInstance(tcfEnabled).clearTcfPreferences(context);
        }
        // -1 is also the value readIntPreference returns when nothing is stored.
        saveIntPreference(context, -1);
    }

    /**
     * value must not be null. Matching is exact and case-sensitive.
     */
    public static boolean isOptOutValue(String value) {
        return value.equals(StringDecoder.decode("5pRc")) || value.equals(StringDecoder.decode("5pRV"));
    }

    /**
     * Saves limit 101 on a television UI mode and 102 on every other mode type. The system service
     * must be present, because a null result would throw here.
     */
    public static void logNightModeState(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(StringDecoder.decode("5pR8"));
        ConsentPreferenceManager consentPreferenceManager = new ConsentPreferenceManager(context);
        String tag = StringDecoder.decode("5pRO");
        // 4 is the television UI mode type
        if (uiModeManager.getCurrentModeType() == 4) {
            Logger2.log(tag, 4, StringDecoder.decode("5pRA"));
            consentPreferenceManager.saveLimit(101);
        } else {
            Logger2.log(tag, 4, StringDecoder.decode("5pRm"));
            consentPreferenceManager.saveLimit(102);
        }
    }

    /**
     * Accepts either a language and country joined by the separator, or a single token. With the
     * separator, the first part must be an ISO language code (compared lowercased) and the second
     * an ISO country code (compared uppercased). Parts after the second are ignored. Without the
     * separator, the lowercased string must be an ISO language code or one of the normalised
     * available locale names.
     */
    public static boolean isValidLocale(String str) {
        if (isBlank(str)) {
            return false;
        }
        Set<String> languages = new HashSet<>(Arrays.asList(Locale.getISOLanguages()));
        Set<String> countries = new HashSet<>(Arrays.asList(Locale.getISOCountries()));
        Locale[] availableLocales = Locale.getAvailableLocales();
        String[] localeNames = new String[availableLocales.length + 1];
        for (int i = 0; i < availableLocales.length; i++) {
            localeNames[i] = availableLocales[i].toString().replace(StringDecoder.decode("5pRw"), StringDecoder.decode("5pRW")).trim();
        }
        Set<String> locales = new HashSet<>(Arrays.asList(localeNames));
        if (str.contains(StringDecoder.decode("5pRW"))) {
            try {
                // String.split treats the separator as a regular expression. A string ending in
                // the separator splits into one element, so index 1 throws and the result is
                // false.
                String upperCase = str.split(StringDecoder.decode("5pRW"))[1].toUpperCase(Locale.ENGLISH);
                if (!languages.contains(str.split(StringDecoder.decode("5pRW"))[0].toLowerCase(Locale.ENGLISH))) {
                    return false;
                }
                if (!countries.contains(upperCase)) {
                    return false;
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                Logger2.log(StringDecoder.decode("5pRb"), 3, StringDecoder.decode("5pRJ") + e.getMessage());
                return false;
            }
        } else {
            String lowerCase = str.toLowerCase(Locale.ENGLISH);
            if (!locales.contains(lowerCase) && !languages.contains(lowerCase)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Formats and parses with the default FORMAT-category locale, returning a new instance on each
     * call.
     */
    public static SimpleDateFormat createDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault(Locale.Category.FORMAT));
    }
}
