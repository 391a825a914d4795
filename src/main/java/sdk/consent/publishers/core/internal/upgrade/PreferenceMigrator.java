/*
 * Upgrades stored preferences from older SDK versions to the current layout. runVersionUpgrades is
 * the entry point. It compares a stored version code with the version-code string resource and
 * runs the step for each threshold the stored code is below: migrateLegacySettings below 63500,
 * migrateDefaultPrefs below 202310100 (only when the IAB type is enabled) and migrateUserFlags
 * below 202402100. It then saves the current code, so later calls skip those steps, while
 * migrateUserList runs on every call. The legacy and flag steps copy values from the
 * version-tracking file into a per-profile preferences file, named by an encoded prefix plus an id
 * from ProfileManager.
 */
package sdk.consent.publishers.core.internal.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Locale;
import java.util.UUID;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.consent.publishers.core.R;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import app.privacy.sdk.core.internal.logging.Logger2;
import app.privacy.sdk.core.internal.storage.PreferencesMigrator;
import app.privacy.sdk.core.internal.storage.PreferencesRestorer;
import app.privacy.sdk.core.internal.storage.ProfileManager;
import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager;
import com.app.privacy.sdk.internal.storage.SharedStore;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.BoolPrefsReader;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.JsonPrefsWriter;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.PreferenceWriter2;

public final class PreferenceMigrator {

    /**
     * Used for every preferences lookup and for the helpers each method creates. Nothing else is
     * kept between calls.
     */
    public final Context context;

    public PreferenceMigrator(Context context) {
        this.context = context;
    }

    /**
     * Builds a JSON object that maps each stored user identifier to a name usable for a per-user
     * preferences file, and saves it under a target key. It returns early when the source list is
     * blank or the target already holds a non-blank value, so an existing mapping is not rebuilt.
     * A malformed list throws JSONException to the caller.
     */
    public void migrateUserList() throws JSONException {
        SharedPreferences sharedPref =
                context.getSharedPreferences(StringDecoder.decode("5X5"), Context.MODE_PRIVATE);
        String jsonString = sharedPref.getString(StringDecoder.decode("5XR"), null);
        String targetString = sharedPref.getString(StringDecoder.decode("5Xf"), null);
        if (ConsentPrefsUtil.isBlank(jsonString) || !ConsentPrefsUtil.isBlank(targetString)) {
            return;
        }

        SharedPreferences prefs =
                context.getSharedPreferences(StringDecoder.decode("5X5"), Context.MODE_PRIVATE);
        final JSONArray userList = new JSONArray(prefs.getString(StringDecoder.decode("5XR"), null));
        JSONObject users = new JSONObject();

        // Duplicate identifiers share one key in the object, and a later put overwrites the
        // earlier value.
        for (int i = 0; i < userList.length(); i++) {
            String identifier = userList.getString(i);
            // Identifiers that cannot name a preferences file are mapped to a random UUID
            try {
                // The preferences handle is only a probe and is never used. For example, an
                // identifier containing '/' makes getSharedPreferences throw
                // IllegalArgumentException, so that identifier is mapped to a new random UUID
                // instead of to itself.
                context.getSharedPreferences("com.onetrust.otpublishers.headless.preference.OTT_USER_" + identifier, Context.MODE_PRIVATE);
                users.put(identifier, identifier);
            } catch (IllegalArgumentException illegalArgumentException) {
                Logger2.log(
                        StringDecoder.decode("5XC"),
                        Log.ERROR,
                        StringDecoder.decode("5XG") + identifier);
                Logger2.log(
                        StringDecoder.decode("5XC"),
                        Log.ERROR,
                        StringDecoder.decode("5Xv") + illegalArgumentException.getMessage());
                users.put(identifier, UUID.randomUUID().toString());
            }
        }

        // The target key is written only after the whole list has been processed. If an exception
        // occurs partway through the loop, the target stays unset and the next call tries again.
        JsonPrefsWriter.saveJsonString(users, prefs.edit(), StringDecoder.decode("5Xf"));
    }

    /**
     * Copies legacy values into the preferences file of the current profile. It does nothing
     * unless ConsentPreferenceManager holds non-blank JSON and the given preferences contain at
     * least one of two marker keys; otherwise it logs a warning and returns.
     */
    public void migrateLegacySettings(SharedPreferences sharedPreferences) {
        if (ConsentPrefsUtil.isBlank(new ConsentPreferenceManager(context).getJsonString())) {
            Logger2.log(StringDecoder.decode("5XF"), Log.WARN, StringDecoder.decode("5XM"));
            return;
        } else {
            Logger2.log(
                    StringDecoder.decode("5XF"),
                    Log.DEBUG,
                    StringDecoder.decode("5Xp"));
        }

        // A missing first key only produces a warning; the method stops only when the second key
        // is missing as well.
        if (!sharedPreferences.contains(StringDecoder.decode("5Xx"))) {
            Logger2.log(
                    StringDecoder.decode("5XF"),
                    Log.WARN,
                    StringDecoder.decode("5Xy"));
            if (!sharedPreferences.contains(StringDecoder.decode("5XZ"))) {
                Logger2.log(
                        StringDecoder.decode("5XF"),
                        Log.WARN,
                        StringDecoder.decode("5Xe")
                );
                return;
            }
        }

        // userId starts as null so that a missing key falls through to the blank branch below.
        String userId = null;

        if (sharedPreferences.contains(StringDecoder.decode("5XZ"))) {
            userId = sharedPreferences.getString(StringDecoder.decode("5XZ"), null);
        }

        // When no user id is stored, one is read from a default-user file, or created as a random
        // UUID and saved there. It is then written into SharedStore together with an int flag set
        // to 1.
        if (ConsentPrefsUtil.isBlank(userId)) {
            SharedPreferences defaultPreferences =
                    context.getSharedPreferences(StringDecoder.decode("5XQ") + StringDecoder.decode("5Xn"), Context.MODE_PRIVATE);
            userId = defaultPreferences.getString(StringDecoder.decode("5X9"), null);
            if (ConsentPrefsUtil.isBlank(userId)) {
                userId = UUID.randomUUID().toString();
                PreferenceWriter2.saveString(defaultPreferences, StringDecoder.decode("5X3"), userId);
            }
            Logger2.log(
                    StringDecoder.decode("5XX"),
                    Log.INFO,
                    StringDecoder.decode("5Xq"));
            // Both edits use separate apply() calls on the same SharedStore file.
            SharedStore sharedStore = new SharedStore(context);
            sharedStore.getPrefs().edit().putString(StringDecoder.decode("5XZ"), userId).apply();
            sharedStore
                    .getPrefs()
                    .edit()
                    .putInt(StringDecoder.decode("5X2"), 1)
                    .apply();
        }
        PreferencesRestorer prefRestorer = new PreferencesRestorer(context);
        SharedPreferences defaultPreferences =
                context.getSharedPreferences(StringDecoder.decode("5X0") + StringDecoder.decode("5Xr"), Context.MODE_PRIVATE);
        // restoreData gets the resolved userId. Its result, together with a boolean flag read from
        // a second default-user file, decides whether the two debug lines are logged and the
        // marker string is written.
        boolean restorePreference = prefRestorer.restoreData(null, userId, false, false);

        if (restorePreference
                && !BoolPrefsReader.getBooleanPref(
                Boolean.FALSE,
                defaultPreferences,
                StringDecoder.decode("5XD"))) {
            Logger2.log(
                    StringDecoder.decode("5XE"),
                    Log.DEBUG,
                    StringDecoder.decode("5XY"));
            Logger2.log(
                    StringDecoder.decode("5XK"),
                    Log.DEBUG,
                    StringDecoder.decode("5Xo"));
            // The marker is stored as the string form of TRUE, that is "true".
            defaultPreferences
                    .edit()
                    .putString(StringDecoder.decode("5Xt"), String.valueOf(Boolean.TRUE))
                    .apply();
        }

        // If the stored id, or the encoded default used when the key is missing, is blank, no
        // profile copy and no migrateAndApply take place.
        String newProfileId =
                context.getSharedPreferences(StringDecoder.decode("5X1"), Context.MODE_PRIVATE)
                        .getString(StringDecoder.decode("5XL"), StringDecoder.decode("5Xa"));

        if (!ConsentPrefsUtil.isBlank(newProfileId)) {
            // Locale.US makes the lower-casing independent of the device locale. For example, "ID"
            // becomes "id" even under a Turkish locale, where the default rules would produce a
            // dotless i.
            newProfileId = newProfileId.toLowerCase(Locale.US);

            StringBuilder newProfileIdPrefKey = new StringBuilder(StringDecoder.decode("5Xg"));

            ProfileManager profileManager = new ProfileManager(context);
            // An existing profile id for this identifier is reused; getOrCreateProfileId is called
            // only when findProfileId returns null.
            String id = profileManager.findProfileId(newProfileId);
            if (id == null) {
                id = profileManager.getOrCreateProfileId();
            }

            SharedPreferences newProfileIdSP = context.getSharedPreferences(
                    newProfileIdPrefKey.append(id).toString(),
                    Context.MODE_PRIVATE);
            // Each copy below is guarded by contains() on the legacy file, so absent keys are not
            // written and any value the profile file already holds for them stays. A stored value
            // of a different type makes the typed getter throw ClassCastException, which reaches
            // the catch in runVersionUpgrades and leaves the version code unchanged.
            SharedPreferences.Editor newProfileIdSpEditor = newProfileIdSP.edit();
            if (sharedPreferences.contains(StringDecoder.decode("5XZ"))) {
                newProfileIdSpEditor.putString(
                        StringDecoder.decode("5XZ"),
                        sharedPreferences.getString(StringDecoder.decode("5XZ"), StringDecoder.decode("5Xa")));
            }

            if (sharedPreferences.contains(StringDecoder.decode("5XU"))) {
                newProfileIdSpEditor.putInt(
                        StringDecoder.decode("5XU"), sharedPreferences.getInt(StringDecoder.decode("5XU"), -1));
            }

            if (sharedPreferences.contains(StringDecoder.decode("5Xd"))) {
                newProfileIdSpEditor.putString(
                        StringDecoder.decode("5Xd"),
                        sharedPreferences.getString(StringDecoder.decode("5Xd"), StringDecoder.decode("5Xa")));
            }

            if (sharedPreferences.contains(StringDecoder.decode("5Xh"))) {
                newProfileIdSpEditor.putBoolean(
                        StringDecoder.decode("5Xh"), sharedPreferences.getBoolean(StringDecoder.decode("5Xh"), true));
            }

            if (sharedPreferences.contains(StringDecoder.decode("5Xu"))) {
                newProfileIdSpEditor.putString(
                        StringDecoder.decode("5Xu"),
                        sharedPreferences.getString(StringDecoder.decode("5Xu"), StringDecoder.decode("5Xa")));
            }

            if (sharedPreferences.contains(StringDecoder.decode("5XH"))) {
                newProfileIdSpEditor.putString(
                        StringDecoder.decode("5XH"),
                        sharedPreferences.getString(StringDecoder.decode("5XH"), StringDecoder.decode("5Xa")));
            }

            if (sharedPreferences.contains(StringDecoder.decode("5Xc"))) {
                newProfileIdSpEditor.putString(
                        StringDecoder.decode("5Xc"),
                        sharedPreferences.getString(StringDecoder.decode("5Xc"), StringDecoder.decode("5Xa")));
            }

            if (sharedPreferences.contains(StringDecoder.decode("5XV"))) {
                newProfileIdSpEditor.putString(
                        StringDecoder.decode("5XV"),
                        sharedPreferences.getString(StringDecoder.decode("5XV"), StringDecoder.decode("5Xa")));
            }

            if (sharedPreferences.contains(StringDecoder.decode("5X8"))) {
                newProfileIdSpEditor.putString(
                        StringDecoder.decode("5X8"),
                        sharedPreferences.getString(StringDecoder.decode("5X8"), StringDecoder.decode("5Xa")));
            }

            if (sharedPreferences.contains(StringDecoder.decode("5XO"))) {
                newProfileIdSpEditor.putString(
                        StringDecoder.decode("5XO"),
                        sharedPreferences.getString(StringDecoder.decode("5XO"), StringDecoder.decode("5Xa")));
            }

            if (sharedPreferences.contains(StringDecoder.decode("5XA"))) {
                newProfileIdSpEditor.putInt(
                        StringDecoder.decode("5XA"),
                        sharedPreferences.getInt(StringDecoder.decode("5XA"), -1));
            }

            if (sharedPreferences.contains(StringDecoder.decode("5Xx"))) {
                newProfileIdSpEditor.putString(
                        StringDecoder.decode("5Xx"),
                        sharedPreferences.getString(StringDecoder.decode("5Xx"), StringDecoder.decode("5Xm")));
            }

            if (sharedPreferences.contains(StringDecoder.decode("5XW"))) {
                newProfileIdSpEditor.putString(
                        StringDecoder.decode("5XW"),
                        sharedPreferences.getString(StringDecoder.decode("5XW"), String.valueOf(-1L)));
            }

            if (sharedPreferences.contains(StringDecoder.decode("5Xw"))) {
                newProfileIdSpEditor.putString(
                        StringDecoder.decode("5Xw"),
                        sharedPreferences.getString(StringDecoder.decode("5Xw"), null));
            }

            if (sharedPreferences.contains(StringDecoder.decode("5XJ"))) {
                newProfileIdSpEditor.putString(
                        StringDecoder.decode("5Xk"),
                        sharedPreferences.getString(StringDecoder.decode("5Xb"), null));
            }

            if (sharedPreferences.contains(StringDecoder.decode("5XI"))) {
                newProfileIdSpEditor.putString(
                        StringDecoder.decode("5Xz"),
                        sharedPreferences.getString(StringDecoder.decode("5Xj"), null));
            }

            if (sharedPreferences.contains(StringDecoder.decode("5XT"))) {
                newProfileIdSpEditor.putString(
                        StringDecoder.decode("5Xi"),
                        sharedPreferences.getString(StringDecoder.decode("5X7"), null));
            }

            if (sharedPreferences.contains(StringDecoder.decode("5XB"))) {
                newProfileIdSpEditor.putString(
                        StringDecoder.decode("5Xl"),
                        sharedPreferences.getString(StringDecoder.decode("5Xs"), null));
            }

            if (sharedPreferences.contains(StringDecoder.decode("5XN"))) {
                newProfileIdSpEditor.putString(
                        StringDecoder.decode("5XP"),
                        sharedPreferences.getString(StringDecoder.decode("5X6"), StringDecoder.decode("5XS")));
            }

            if (sharedPreferences.contains(StringDecoder.decode("5X54"))) {
                newProfileIdSpEditor.putString(
                        StringDecoder.decode("5X5R"),
                        sharedPreferences.getString(StringDecoder.decode("5X55"), null));
            }

            if (sharedPreferences.contains(StringDecoder.decode("5X5f"))) {
                newProfileIdSpEditor.putString(
                        StringDecoder.decode("5X5C"),
                        sharedPreferences.getString(StringDecoder.decode("5X5G"), null));
            }

            if (sharedPreferences.contains(StringDecoder.decode("5X5v"))) {
                newProfileIdSpEditor.putString(
                        StringDecoder.decode("5X5M"),
                        sharedPreferences.getString(StringDecoder.decode("5X5F"), null));
            }

            if (sharedPreferences.contains(StringDecoder.decode("5X5p"))) {
                newProfileIdSpEditor.putString(
                        StringDecoder.decode("5X5Z"),
                        sharedPreferences.getString(
                                StringDecoder.decode("5X5x"),
                                StringDecoder.decode("5Xa")));
            }

            if (sharedPreferences.contains(StringDecoder.decode("5X5y"))) {
                newProfileIdSpEditor.putString(
                        StringDecoder.decode("5X52"),
                        sharedPreferences.getString(
                                StringDecoder.decode("5X5e"),
                                StringDecoder.decode("5Xa")));
            }
            // Long values are copied with putLong, so they keep their type.
            if (sharedPreferences.contains(StringDecoder.decode("5X5n"))) {
                newProfileIdSpEditor.putLong(
                        StringDecoder.decode("5X59"), sharedPreferences.getLong(StringDecoder.decode("5X5Q"), -1L));
            }
            if (sharedPreferences.contains(StringDecoder.decode("5X53"))) {
                newProfileIdSpEditor.putLong(
                        StringDecoder.decode("5X5X"),
                        sharedPreferences.getLong(StringDecoder.decode("5X5q"), -1L));
            }
            if (sharedPreferences.contains(StringDecoder.decode("5X5r"))) {
                newProfileIdSpEditor.putString(
                        StringDecoder.decode("5X5D"),
                        sharedPreferences.getString(
                                StringDecoder.decode("5X50"),
                                StringDecoder.decode("5Xa")));
            }
            if (sharedPreferences.contains(StringDecoder.decode("5X5E"))) {
                newProfileIdSpEditor.putString(
                        StringDecoder.decode("5X5K"),
                        sharedPreferences.getString(StringDecoder.decode("5X5Y"), null));
            }

            if (sharedPreferences.contains(StringDecoder.decode("5X5o"))) {
                newProfileIdSpEditor.putString(
                        StringDecoder.decode("5X51"),
                        sharedPreferences.getString(
                                StringDecoder.decode("5X5t"),
                                StringDecoder.decode("5Xa")));
            }

            if (sharedPreferences.contains(StringDecoder.decode("5X5L"))) {
                newProfileIdSpEditor.putString(
                        StringDecoder.decode("5X5g"),
                        sharedPreferences.getString(
                                StringDecoder.decode("5X5a"),
                                StringDecoder.decode("5Xa")));
            }

            if (sharedPreferences.contains(StringDecoder.decode("5X5U"))) {
                newProfileIdSpEditor.putString(
                        StringDecoder.decode("5X5h"),
                        sharedPreferences.getString(
                                StringDecoder.decode("5X5d"),
                                StringDecoder.decode("5Xa")));
            }

            // The same encoded key gets the int flag in SharedStore in the userId branch above;
            // here it is copied only if the legacy file holds it.
            if (sharedPreferences.contains(StringDecoder.decode("5X2"))) {
                newProfileIdSpEditor.putInt(
                        StringDecoder.decode("5X2"),
                        sharedPreferences.getInt(StringDecoder.decode("5X2"), 1));
            }

            // All copied keys are saved in this single apply(), before migrateAndApply is called.
            newProfileIdSpEditor.apply();

            PreferencesMigrator preferencesMigrator = new PreferencesMigrator(context);
            // Any exception from migrateAndApply is logged and swallowed. The copied values stay,
            // and runVersionUpgrades still records the new version code.
            try {
                preferencesMigrator.migrateAndApply(newProfileId, true, false, true, true, true, false);
            } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("5X5u")), StringDecoder.decode("5X5H"), Log.ERROR);
            }
        }
    }

    /**
     * Runs the upgrade steps selected by version, then migrateUserList. A missing stored code
     * reads as 0, so on a first run every step applies. For example, a stored code of 100000000
     * skips the step below 63500 but runs migrateUserFlags and, when IAB is enabled,
     * migrateDefaultPrefs.
     */
    public void runVersionUpgrades() {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(StringDecoder.decode("5X58"), Context.MODE_PRIVATE);

        // Upgrade steps run only when the stored version code is missing or older than the current one
        if (!sharedPreferences.contains(StringDecoder.decode("5X5O"))
                || Long.parseLong(context.getString(R.string.ot_sdk_version_code)) > sharedPreferences.getLong(StringDecoder.decode("5X5O"), 0L)) {
            try {
                SharedPreferences sp =
                        context.getSharedPreferences(StringDecoder.decode("5X58"), Context.MODE_PRIVATE);

                long currentVersionCode = Long.parseLong(context.getString(R.string.ot_sdk_version_code));
                long sdkLastKnownVersionCode = sp.getLong(StringDecoder.decode("5X5O"), 0L);

                if (sdkLastKnownVersionCode < 63500L) {
                    // getInt falls back to 1, so a missing type key counts as 1 and the identifier
                    // copy is attempted.
                    if (1 == sp.getInt("OTT_DATA_SUBJECT_IDENTIFIER_TYPE", 1)) {
                        String usNat = sp.getString("OTT_DATA_SUBJECT_IDENTIFIER", null);

                        // The identifier is copied into the default-user file only when it is
                        // non-blank and the version file lacks the target key. The default-user
                        // file itself is not checked.
                        if (!ConsentPrefsUtil.isBlank(usNat) && !sp.contains(StringDecoder.decode("5X5c"))) {
                            context.getSharedPreferences(
                                            "com.onetrust.otpublishers.headless.preference"
                                                    .concat("OTT_DEFAULT_USER"),
                                            Context.MODE_PRIVATE)
                                    .edit()
                                    .putString(StringDecoder.decode("5X5c"), usNat)
                                    .apply();
                        }
                    }

                    // Runs for every stored code below 63500, whether or not the identifier was
                    // copied.
                    migrateLegacySettings(sp);
                }

                if (sdkLastKnownVersionCode < 202310100L && new ConsentPreferenceManager(context).isIabTypeEnabled()) {
                    migrateDefaultPrefs();
                }

                if (sdkLastKnownVersionCode < 202402100L) {
                    migrateUserFlags(sp);
                }

                Logger2.log("OTSDKUpgrade", Log.DEBUG, StringDecoder.decode("5X5V") + currentVersionCode);
                // The new code is saved only after every gated step has succeeded. An exception in
                // any step jumps to the catch and keeps the old code, so all the steps run again
                // on the next call.
                sp.edit().putLong(StringDecoder.decode("5X5O"), currentVersionCode).apply();
            } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("5X5A")), StringDecoder.decode("5X5m"), Log.ERROR);
            }
        }
        // Sits outside the version check, so it is attempted on every call; it returns early on
        // its own once its target exists.
        try {
            migrateUserList();
        } catch (JSONException jsonException) {
            Logger2.log(
                    StringDecoder.decode("5X5W"),
                    Log.ERROR,
                    StringDecoder.decode("5X5w"));
        }
    }

    /**
     * Copies a string and a boolean from the given file into the current profile's file. Only
     * values the profile file does not already hold are copied, so repeated runs do not overwrite
     * them. A blank profile id in the default-user file ends the method with no changes.
     */
    public void migrateUserFlags(SharedPreferences sharedPreferences) {
        SharedPreferences defaultSP =
                context.getSharedPreferences(StringDecoder.decode("5X5b") + StringDecoder.decode("5X5J"), Context.MODE_PRIVATE);
        String profileId = defaultSP.getString(StringDecoder.decode("5X5k"), StringDecoder.decode("5X5I"));
        if (ConsentPrefsUtil.isBlank(profileId)) {
            return;
        }

        // Lower-cased with Locale.US, the same way as in migrateLegacySettings, so both methods
        // resolve the same profile.
        profileId = profileId.toLowerCase(Locale.US);
        StringBuilder newProfileIdPrefKey = new StringBuilder(StringDecoder.decode("5X5j"));

        ProfileManager profileManager = new ProfileManager(context);
        String id = profileManager.findProfileId(profileId);
        if (id == null) {
            id = profileManager.getOrCreateProfileId();
        }

        SharedPreferences newProfileIdSP = context.getSharedPreferences(newProfileIdPrefKey.append(id).toString(), Context.MODE_PRIVATE);
        SharedPreferences.Editor newProfileIdSpEditor = newProfileIdSP.edit();

        boolean putIab = false;
        boolean putGps = false;

        if (sharedPreferences.contains(StringDecoder.decode("5X5z"))
                && !newProfileIdSP.contains(StringDecoder.decode("5X5z"))) {
            newProfileIdSpEditor.putString(
                    StringDecoder.decode("5X5z"),
                    sharedPreferences.getString(StringDecoder.decode("5X5z"), StringDecoder.decode("5X5I")));
            putIab = true;
        }

        if (sharedPreferences.contains(StringDecoder.decode("5X5T"))
                && !newProfileIdSP.contains(StringDecoder.decode("5X5T"))) {
            newProfileIdSpEditor.putBoolean(
                    StringDecoder.decode("5X5T"), sharedPreferences.getBoolean(StringDecoder.decode("5X5T"), false));
            putGps = true;
        }

        // apply() runs only when at least one value was staged.
        if (putIab || putGps) {
            newProfileIdSpEditor.apply();
        }
    }

    /**
     * Renames two int keys in the app's default SharedPreferences. If an old key is present, its
     * value goes under a new key and the old key is removed. For example, an old value of 3 ends
     * up as 3 under the new key, and the old key is gone.
     */
    public void migrateDefaultPrefs() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (sharedPreferences.contains(StringDecoder.decode("5X57"))) {
            Logger2.log(
                    StringDecoder.decode("5X5i"),
                    Log.DEBUG,
                    StringDecoder.decode("5X5B"));
            // contains() is checked first, so the fallback 0 is not used. A stored value that is
            // not an int throws ClassCastException, which runVersionUpgrades catches.
            int gvl = sharedPreferences.getInt(StringDecoder.decode("5X57"), 0);
            editor.remove(StringDecoder.decode("5X57"));
            editor.putInt(StringDecoder.decode("5X5s"), gvl);
            editor.apply();
        }

        if (sharedPreferences.contains(StringDecoder.decode("5X5l"))) {
            Logger2.log(
                    StringDecoder.decode("5X5i"),
                    Log.DEBUG,
                    StringDecoder.decode("5X5N"));
            int mspl = sharedPreferences.getInt(StringDecoder.decode("5X5l"), 0);
            editor.remove(StringDecoder.decode("5X5l"));
            editor.putInt(StringDecoder.decode("5X56"), mspl);
            editor.apply();
        }
    }
}
