/*
 * Switches stored consent data from one country to another. restoreData first moves the old
 * country's entries out of the default prefs into that country's profile file through
 * PreferencesMigrator.migrateAndApply. It then records the new country with saveCountry. Unless
 * ProfileManager.hasProfile reports a profile for the new country, it then copies the new
 * country's profile entries back through migrateForCountry. preferenceStore holds the saved
 * country and is the store passed to hasProfile.
 */
package app.privacy.sdk.core.internal.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

import runtime.strings.StringDecoder;

import org.json.JSONException;

import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.SharedStore;

/**
 * Moves the stored data of the previous country out of the default prefs file, saves the new
 * country and restores the new country's saved data back into the default prefs file.
 */
public final class PreferencesRestorer {

    public final Context context;
    public final SharedStore preferenceStore;

    public PreferencesRestorer(Context context) {
        this.context = context;
        // Opens a SharedStore under a decoded name; the second constructor lets a caller supply
        // the store instead.
        this.preferenceStore = new SharedStore(context, StringDecoder.decode("53RF"));
    }

    public PreferencesRestorer(Context context, SharedStore preferenceStore) {
        this.context = context;
        this.preferenceStore = preferenceStore;
    }

    /**
     * Null or blank values are ignored. Others are lowercased with Locale.US before saving, so
     * "DE" and "de" are stored the same way.
     */
    public final void saveCountry(String countryValue) {
        if (countryValue != null && !ConsentPrefsUtil.isBlank(countryValue)) {
            String countryKey = countryValue.toLowerCase(Locale.US);
            SharedPreferences.Editor editor = preferenceStore.getPrefs().edit();
            editor.putString(StringDecoder.decode("53RM"), countryKey).apply();
            Logger2.log(StringDecoder.decode("53Rx"),
                    3, StringDecoder.decode("53Rp")
                            + countryKey);
        }
    }

    /**
     * Returns false only for a null or blank new key or a JSONException from hasProfile. Migration
     * failures are caught and logged, and the result is still true.
     */
    public final boolean restoreData(String oldCountryKey,
                                     String newCountryKey,
                                     boolean original_isRestore,
                                     boolean original_isDelete) {
        String tag = StringDecoder.decode("53RZ");
        String sb = StringDecoder.decode("53Ry")
                + oldCountryKey
                + StringDecoder.decode("53Re")
                + newCountryKey
                + StringDecoder.decode("53R2")
                + original_isRestore
                + StringDecoder.decode("53Rn")
                + original_isDelete;
        Logger2.log(StringDecoder.decode("53RQ"),
                3, sb);

        if (newCountryKey == null || ConsentPrefsUtil.isBlank(newCountryKey)) {
            return false;
        }

        String countryKey = newCountryKey.toLowerCase(Locale.US);

        PreferencesMigrator preferencesMigrator = new PreferencesMigrator(context);


        // When the new key equals the old one ignoring case, both flags are cleared so neither
        // migration does anything. The country is still saved. A null old key never matches.
        boolean original_isRestore_ = original_isRestore;
        boolean original_isDelete_ = original_isDelete;
        if (countryKey.equalsIgnoreCase(oldCountryKey)) {
            original_isRestore_ = false;
            original_isDelete_ = false;
        }

        try {
            // The restore flag is passed both as apply and as removeSource, so when it is set,
            // entries are moved out of the default prefs rather than copied. A null or blank old
            // key only logs inside migrateAndApply.
            preferencesMigrator.migrateAndApply(oldCountryKey, original_isRestore_, original_isRestore_,
                    true, true, true, false);
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder(
                    StringDecoder.decode("53R9")
            ), tag, 6);
        }

        // Saved after the outgoing move and before the restore check, so the new country is
        // recorded even when nothing is restored.
        saveCountry(countryKey);

        try {
            // Checked with the new key as passed, not the lowercased one. When it reports a
            // profile, nothing is copied back.
            if (ProfileManager.hasProfile(preferenceStore, newCountryKey)) {
                return true;
            }

            try {
                // The delete flag acts as migrateForCountry's apply switch: when it is false
                // nothing is restored, yet true is still returned.
                preferencesMigrator.migrateForCountry(countryKey, original_isDelete_, true, true);
            } catch (Exception e) {
                Logger2.log(tag, 6, "Error on restoreDataWithExceptionHandling,Error = " + e.getMessage());
            }
            return true;
        } catch (JSONException e1) {
            ExceptionLogger2.logException(e1,
                    new StringBuilder(
                            StringDecoder.decode("53R3")
                    ), StringDecoder.decode("53RQ"), 6);
            return false;
        }
    }
}
