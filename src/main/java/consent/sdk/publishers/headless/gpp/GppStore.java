/*
 * Keeps a registry of preference keys and their value types and uses it to move those values
 * between a PreferenceStore and JSON: plain export, export with deletion, import and bulk removal.
 * initKeyTypes fills the registry from the constructor, and again on demand when it is empty; one
 * entry depends on a boolean read from default or profile-specific preferences at that moment.
 * backupGppData chains export-and-clear with writing the resulting JSON into the default or
 * active-profile preferences. saveConsentIds writes four values directly, outside the registry
 * loop.
 */
package consent.sdk.publishers.headless.gpp;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.HashMap;

import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import privacy.cmp.sdk.core.internal.BooleanUtils;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentLogHelper;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SafeLogger;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SettingsCheck;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;
import com.app.privacy.sdk.internal.storage.PreferenceStore;
import com.app.privacy.sdk.internal.storage.SharedStore;

public final class GppStore {

    /**
     * Every registry-driven read, write and removal goes through this store's prefs.
     */
    @NonNull public final PreferenceStore storage;
    @NonNull public final Context context;

    // Description - HashMap to hold key-value pairs with keys as Strings and values as Integer (TYPE_INT or TYPE_STRING)
    @NonNull
    public final HashMap<String, Integer> keyTypes = new HashMap<>();
    /**
     * Types are compared with equals, so a key mapped to any other value is skipped by export and
     * import but still deleted by exportAndClear and removeAllKeys.
     */
    public static final Integer TYPE_INT = 10;
    public static final Integer TYPE_STRING = 30;

    public GppStore(@NonNull Context context) {

        this.storage = new PreferenceStore(context);
        this.context = context;

        // Description - Call for initializing
        initKeyTypes();

    }

    /**
     * The caller's JSON is filled by exportAndClear before being saved, so afterwards storage no
     * longer holds the registered keys and the object holds their values; if that step throws
     * partway, the error is logged, no backup is written, and keys already processed stay removed.
     */
    public final void backupGppData(@NonNull JSONObject gppConsentData) {
        try {
            exportAndClear(gppConsentData);

            Context context = this.context;
            SharedPreferences defaultPrefs = context.getSharedPreferences(
                    "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                    Context.MODE_PRIVATE);

            SharedPreferences targetPrefs;

            // The multi-profile flag is stored as a string and parsed by BooleanUtils.isTrue; when
            // it is on, the backup goes to the active profile's preferences, with an empty profile
            // id if none is stored.
            if (BooleanUtils.isTrue(new SharedStore(context, "OTT_DEFAULT_USER").getPrefs().getString("OT_ENABLE_MULTI_PROFILE", Boolean.toString(false)))) {

                String profileId = defaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                targetPrefs = new DualSharedPreferences(context, defaultPrefs, profileId);

            } else {
                targetPrefs = defaultPrefs;
            }
            SharedPreferences.Editor editor = targetPrefs.edit();
            // apply writes to disk asynchronously, so the backup may not be persisted yet when
            // this method returns.
            editor.putString("OT_GPP_DATA_BACKUP", gppConsentData.toString()).apply();

        } catch (JSONException e) {
            SafeLogger.logException(StringDecoder.decode("5m5h"), e, StringDecoder.decode("5m5u"), 6);
        }
    }

    /**
     * Unlike exportAndClear this leaves storage untouched; a key is copied only when present, so
     * the -1 and string defaults are never returned, and same-named entries already in the JSON
     * are overwritten.
     */
    public final void exportToJson(@NonNull JSONObject json) throws JSONException {

        for (String key : keyTypes.keySet()) {

            if (ConsentPrefsUtil.isBlank(key)) continue;

            Integer type = keyTypes.get(key);

            if (TYPE_INT.equals(type) && storage.prefs.contains(key)) {
                json.put(key, storage.prefs.getInt(key, -1));
            }

            if (TYPE_STRING.equals(type) && storage.prefs.contains(key)) {
                json.put(key, storage.prefs.getString(key, StringDecoder.decode("5m5c")));
            }
        }
    }

    /**
     * Writes the id, a fixed int 1, dataConsent and consentString under four separate keys,
     * logging each value at level 3 just before its write.
     */
    public final void saveConsentIds(@NonNull String id,
                                @NonNull final String dataConsent,
                                @NonNull String consentString) {

        String tag = StringDecoder.decode("5m5E");
        Logger2.log(tag, 3, StringDecoder.decode("5m5Y"));

        String message = StringDecoder.decode("5m5K") + id;
        Logger2.log(StringDecoder.decode("5m5o"), 3, message);
        storage.putString(StringDecoder.decode("5m5t"), id);

        Logger2.log(tag, 3, StringDecoder.decode("5m51"));
        storage.putInt(StringDecoder.decode("5m5L"), 1);

        message = StringDecoder.decode("5m5a") + dataConsent;
        Logger2.log(tag, 3, message);
        storage.putString(StringDecoder.decode("5m5g"), dataConsent);

        message = StringDecoder.decode("5m5U") + consentString;
        Logger2.log(tag, 3, message);
        storage.putString(StringDecoder.decode("5m5d"), consentString);
    }

    /**
     * removeKey runs for every non-blank registered key, present or not, and only after that key's
     * value has been copied, so no value is lost before it reaches the JSON.
     */
    public final void exportAndClear(@NonNull JSONObject json) throws JSONException {

        for (String key : keyTypes.keySet()) {

            if (ConsentPrefsUtil.isBlank(key)) continue;

            Integer type = keyTypes.get(key);

            if (TYPE_INT.equals(type) && storage.prefs.contains(key)) {
                json.put(key, storage.prefs.getInt(key, -1));
            }

            if (TYPE_STRING.equals(type) && storage.prefs.contains(key)) {
                json.put(key, storage.prefs.getString(key, StringDecoder.decode("5mRt")));
            }

            storage.removeKey(key);
        }
    }

    /**
     * Only keys found in the JSON are written; the rest keep their stored values. optInt stores 0
     * when a value cannot be read as a number, and optString stores the string form of non-string
     * values.
     */
    public final void importFromJson(@NonNull JSONObject json) {

        for (String key : keyTypes.keySet()) {

            if (ConsentPrefsUtil.isBlank(key)) continue;

            Integer type = keyTypes.get(key);

            if (json.has(key) && TYPE_INT.equals(type)) {
                storage.putInt(key, json.optInt(key));
            }

            if (json.has(key) && TYPE_STRING.equals(type)) {
                storage.putString(key, json.optString(key));
            }
        }
    }

    /**
     * Refills the registry if it was emptied, then deletes only registered keys starting with a
     * decoded prefix; stored keys outside the registry are left alone even if they share that
     * prefix.
     */
    public final void removeKeysWithPrefix() {
        if (keyTypes.isEmpty()) {
            initKeyTypes();
        }

        if (keyTypes.keySet().isEmpty()) return;

        for (String key : keyTypes.keySet()) {
            if (!ConsentPrefsUtil.isBlank(key) && key.startsWith(StringDecoder.decode("5m5H"))) {
                storage.removeKey(key);
            }
        }
    }

    /**
     * Deletes every non-blank registered key, refilling the registry first if it is empty.
     */
    public final void removeAllKeys() {

        if (keyTypes.isEmpty()) {
            initKeyTypes();
        }

        if (keyTypes.keySet().isEmpty()) return;

        for (String key : keyTypes.keySet()) {
            if (!ConsentPrefsUtil.isBlank(key)) {
                storage.removeKey(key);
            }
        }
    }

    /**
     * Uses put, so a repeat call overwrites the same entries; the exception is the flag-dependent
     * int key, where a flag that changed between calls leaves both alternatives registered.
     */
    public final void initKeyTypes() {
        // ... string
        keyTypes.put(StringDecoder.decode("5m5V"), TYPE_STRING);

        // ...int
        keyTypes.put(StringDecoder.decode("5m58"), TYPE_INT);

        // ...string
        keyTypes.put(StringDecoder.decode("5m5O"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5m5A"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5m5m"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5m5W"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5m5w"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5m5J"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5m5b"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5m5k"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5m5I"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5m5j"), TYPE_STRING);

        // ...int
        keyTypes.put(StringDecoder.decode("5m5z"), TYPE_INT);
        keyTypes.put(StringDecoder.decode("5m5T"), TYPE_INT);
        keyTypes.put(StringDecoder.decode("5m57"), TYPE_INT);
        keyTypes.put(StringDecoder.decode("5m5i"), TYPE_INT);

        // ...string
        keyTypes.put(StringDecoder.decode("5m5B"), TYPE_STRING);

        // ...int
        keyTypes.put(StringDecoder.decode("5m5s"), TYPE_INT);

        // read the flag from the profile-specific preferences when available
        Context context = this.context;
        SharedPreferences defaultPrefs = context.getSharedPreferences(StringDecoder.decode("5m5l"), 0);
        SharedPreferences targetPrefs;
        // SettingsCheck.isAvailable decides whether the flag is read through a profile-scoped
        // DualSharedPreferences or straight from the default file.
        if (SettingsCheck.isAvailable(context)) {
            String profileId = defaultPrefs.getString(StringDecoder.decode("5m5N"), StringDecoder.decode("5m56"));
            targetPrefs = new DualSharedPreferences(context, defaultPrefs, profileId);
        } else {
            targetPrefs = defaultPrefs;
        }
        final boolean flagSet = targetPrefs.getBoolean(StringDecoder.decode("5m5S"), false);
        ConsentLogHelper.logBoolean(StringDecoder.decode("5m5P"), flagSet, StringDecoder.decode("5mR4"), 3);

        // ... int
        if (flagSet) {
            keyTypes.put(StringDecoder.decode("5mR5"), TYPE_INT);
        } else {
            keyTypes.put(StringDecoder.decode("5mRR"), TYPE_INT);
        }

        // ... string
        keyTypes.put(StringDecoder.decode("5mRf"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5mRG"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5mRC"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5mRv"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5mRF"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5mRM"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5mRp"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5mRx"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5mRZ"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5mRy"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5mRe"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5mR2"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5mRn"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5mRQ"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5mR9"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5mR3"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5mRq"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5mRX"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5mRr"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5mR0"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5mRD"), TYPE_STRING);

        // ... int
        keyTypes.put(StringDecoder.decode("5mRE"), TYPE_INT);

        // ... string
        keyTypes.put(StringDecoder.decode("5mRY"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5mRK"), TYPE_STRING);
        keyTypes.put(StringDecoder.decode("5mRo"), TYPE_STRING);
    }

}
