/*
 * Manages named consent profiles kept in SharedPreferences as a JSON array of lowercased names, a
 * JSON object mapping each name to a profile id, and a preferences file per profile id. Names are
 * compared case-insensitively and lowercased with Locale.US before they are written. switchProfile
 * and activateDefaultProfile first require stored consent JSON, then call compareProfileState,
 * which makes PreferencesRestorer restore data as a side effect, record the target id and rebuild
 * consent state through resetProfileData. deleteProfile and renameProfile edit the list and the
 * map, and deleteProfile switches profiles when the active one is removed. Outcomes reach callers
 * through Callback2 as ConsentResult objects with numeric codes.
 */
package app.privacy.sdk.core.internal.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;
import java.util.UUID;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.valvatec.consent.sdk.R;
import garveRix.aZter5.bhcXJ5.jqP025.s9f558.Callback2;
import com.valvatec.consent.sdk.api.ConsentManager;
import garveRix.aZter5.bhcXJ5.jqP025.links.ProfileRenameRequest;
import garveRix.aZter5.bhcXJ5.jqP025.links.ProfileSyncParams;
import garveRix.aZter5.bhcXJ5.jqP025.links.SdkConfig;
import com.telnemex.sdk.core.api.model.ConsentResult;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.BoolPrefsReader;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentLogHelper;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentPrefs;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentRecorder;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.JsonPrefsWriter;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.PreferenceWriter;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.MessageLogger;
import app.privacy.sdk.core.internal.logging.Logger2;
import sdk.consent.publishers.core.internal.upgrade.PreferenceMigrator;
import com.app.privacy.sdk.internal.storage.ConsentJsonBuilder;
import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager;
import com.app.privacy.sdk.internal.storage.SharedStore;
import com.telnemex.sdk.core.internal.network.ConsentSyncManager;

public final class ProfileManager {
    public final Context context;
    public final SharedStore prefsHelper;
    /**
     * Shares prefsHelper with this manager, so the data it restores and the names and ids read
     * here come from the same store.
     */
    public final PreferencesRestorer profileStore;

    /**
     * Opens the store under a fixed preferences name and builds the restorer on top of it; every
     * instance method reads through these two objects.
     */
    public ProfileManager(Context context) {
        this.context = context;
        this.prefsHelper = new SharedStore(context, StringDecoder.decode("535"));
        this.profileStore = new PreferencesRestorer(context, this.prefsHelper);
    }

    /** Whether the store's profile list names the profile, ignoring case. */
    public static boolean hasProfile(SharedStore sharedStore, String str) throws JSONException {
        String preferenceString = sharedStore.getPrefs().getString(StringDecoder.decode("53R"), null);
        // A null name or a blank list answers false without parsing; a malformed list is not
        // caught, so the JSONException reaches the caller.
        if (str == null || ConsentPrefsUtil.isBlank(preferenceString)) {
            return false;
        }
        JSONArray jSONArray = new JSONArray(preferenceString);
        for (int i = 0; i < jSONArray.length(); i++) {
            if (str.equalsIgnoreCase(jSONArray.getString(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends a name to the profile list and gives it an id in the name-to-id map, returning false
     * without writing anything when the name is already listed.
     */
    public static boolean addProfileToList(SharedStore sharedStore, String str) throws JSONException {
        JSONArray jSONArray = new JSONArray();
        String listKey = StringDecoder.decode("53R");
        String preferenceString = sharedStore.getPrefs().getString(listKey, null);
        String tag = StringDecoder.decode("53f");
        // A malformed stored list is logged and replaced by an empty array, so the write below
        // overwrites it with only the new name.
        if (!ConsentPrefsUtil.isBlank(preferenceString)) {
            try {
                jSONArray = new JSONArray(preferenceString);
            } catch (JSONException e) {
                ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("53G")), tag, 6);
            }
        }
        int i = -1;
        // Locale.US keeps lowercasing independent of the device locale; under a Turkish locale,
        // for example, "I" would otherwise not become "i".
        String lowerCase = str.toLowerCase(Locale.US).toLowerCase(Locale.US);
        int i2 = 0;
        while (true) {
            if (i2 < jSONArray.length()) {
                if (lowerCase.equalsIgnoreCase(jSONArray.getString(i2))) {
                    i = i2;
                    break;
                }
                i2++;
            } else {
                break;
            }
        }
        // A duplicate is found case-insensitively, so "Alice" is rejected when "alice" is already
        // listed.
        if (-1 != i) {
            return false;
        }
        Logger2.log(tag, 3, StringDecoder.decode("53C") + lowerCase + StringDecoder.decode("53v"));
        jSONArray.put(lowerCase);
        SharedPreferences prefs = sharedStore.getPrefs();
        String mapKey = StringDecoder.decode("53F");
        String string = prefs.getString(mapKey, null);
        // Unlike the list, a malformed map is not caught here and the JSONException propagates
        // before either value is written.
        JSONObject jSONObject = string != null ? new JSONObject(string) : new JSONObject();
        String preferenceString2 = sharedStore.getPrefs().getString(StringDecoder.decode("53M"), null);
        // The value stored under the other key is reused as the id only when it equals the new
        // name ignoring case; in every other case, including null, a random UUID becomes the id.
        if (!lowerCase.equalsIgnoreCase(preferenceString2)) {
            preferenceString2 = UUID.randomUUID().toString();
        }
        jSONObject.put(lowerCase, preferenceString2);
        // The list and the map are saved by two separate editors, so the two writes are not
        // applied as one unit.
        sharedStore.getPrefs().edit().putString(listKey, jSONArray.toString()).apply();
        JsonPrefsWriter.saveJsonString(jSONObject, sharedStore.getPrefs().edit(), mapKey);
        return true;
    }

    /**
     * A non-blank identifier from the config wins; an identifier that is exactly the empty string
     * uses getOrCreateProfileId; a null config, null params or any other blank identifier falls
     * back to the stored preference, which may be null.
     */
    public final String getProfileSyncIdentifier(SdkConfig sdkConfig) {
        if (sdkConfig != null) {
            ProfileSyncParams profileSyncParams = sdkConfig.getOtProfileSyncParams();
            if (profileSyncParams != null) {
                String identifier = profileSyncParams.getIdentifier();
                if (!ConsentPrefsUtil.isBlank(identifier)) {
                    return identifier;
                }
                if (identifier != null && identifier.isEmpty()) {
                    return getOrCreateProfileId();
                }
            }
        }
        return this.prefsHelper.getPrefs().getString(StringDecoder.decode("53p"), null);
    }

    public final void applyPendingProfile() {
        String tag = StringDecoder.decode("53x");
        String message = StringDecoder.decode("53Z");
        ConsentSettingsStore consentSettingsStore = new ConsentSettingsStore(this.context);
        String prefString = consentSettingsStore.preferences.getPrefs().getString(StringDecoder.decode("53y"), null);
        // No pending name means nothing to do, so the profile data is left untouched.
        if (prefString == null || ConsentPrefsUtil.isBlank(prefString)) {
            return;
        }
        try {
            // The boolean from removeProfile is ignored, so clearProfile runs even when the
            // preferences file could not be deleted; only a JSONException skips it and leaves the
            // pending name for the next call.
            removeProfile(prefString);
            Logger2.log(tag, 4, message.concat(prefString));
            consentSettingsStore.clearProfile();
        } catch (JSONException e) {
            ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("53e")).append(prefString).append(StringDecoder.decode("532")), tag, 6);
        }
    }

    /**
     * Rebuilds consent state from the stored JSON: it feeds the JSON to ConsentSyncManager as if
     * it were a response, saves the consent history (using the decoded default when none is
     * stored), then updates the consent value; str is used only in the log line.
     */
    public final void resetProfileData(String str, ConsentManager consentManager) {
        ProfileManager profileManager = new ProfileManager(this.context);
        Context context = this.context;
        String consentJson = ConsentJsonBuilder.buildJson(profileManager.prefsHelper);
        new ConsentSyncManager(context).processResponse(null, consentJson, null, null, consentManager, false);
        String history = profileManager.prefsHelper.getPrefs().getString(StringDecoder.decode("53n"), StringDecoder.decode("53Q"));
        new ConsentRecorder(context).saveConsentHistory(context, history);
        ConsentPrefs.updateConsent(context, profileManager.prefsHelper.getPrefs().getString(StringDecoder.decode("539"), null));
        Logger2.log(StringDecoder.decode("53q"), 4, StringDecoder.decode("533") + str);
    }

    /**
     * Deletes the preferences file of the named profile when an id is mapped to it, then drops the
     * name from the list and the map in either case.
     */
    public final boolean removeProfile(String str) throws JSONException {
        String lowerCase = str.toLowerCase(Locale.US);
        String profileId = findProfileId(lowerCase);
        boolean removed = true;
        if (!ConsentPrefsUtil.isBlank(profileId)) {
            // Each profile keeps its data in a separate preferences file
            String prefsName = StringDecoder.decode("5354") + profileId;
            // The file is emptied before deleteSharedPreferences is called, so a failed delete
            // still leaves an empty file behind.
            this.context.getSharedPreferences(prefsName, 0).edit().clear().apply();
            boolean deleted = this.context.deleteSharedPreferences(prefsName);
            String tag = StringDecoder.decode("5355");
            String message;
            if (deleted) {
                String suffix = StringDecoder.decode("535f");
                Logger2.log(tag, 4, StringDecoder.decode("535R") + prefsName + suffix);
                message = StringDecoder.decode("535G") + lowerCase + suffix;
            } else {
                String suffix = StringDecoder.decode("535v");
                Logger2.log(tag, 4, StringDecoder.decode("535C") + prefsName + suffix);
                message = StringDecoder.decode("535F") + lowerCase + suffix;
                // A failed delete makes the method return false, but the name is still removed
                // from the list and the map below.
                removed = false;
            }
            Logger2.log(tag, 4, message);
        }
        // Runs even when no id was found, so an unmapped name returns true; removeProfileMapping
        // may throw on malformed JSON.
        removeProfileMapping(lowerCase);
        return removed;
    }

    public final boolean activateDefaultProfile(ConsentManager consentManager, Callback2 callback) {
        Context context = this.context;
        String tag = StringDecoder.decode("53j");
        // Without stored consent JSON the SDK counts as not initialized: failure code 11 is
        // reported and no profile state changes.
        if (ConsentPrefsUtil.isBlank(new ConsentPreferenceManager(context).getJsonString())) {
            Logger2.log(tag, 5, StringDecoder.decode("53z"));
            if (callback != null) {
                callback.onFailure(new ConsentResult(StringDecoder.decode("537"), 11, this.context.getResources().getString(R.string.ott_profile_sdk_not_initialized), StringDecoder.decode("53T")));
            }
            return false;
        }
        String currentProfileId = getCurrentProfileId();
        if (currentProfileId.isEmpty()) {
            currentProfileId = getOrCreateProfileId();
        }
        String str = currentProfileId;
        // compareProfileState is called for its side effect of restoring data; when it returns 0
        // or more and the flag is not yet set, the migration flag is written.
        if (compareProfileState(str) >= 0 && !isProfileFlagSet()) {
            Logger2.log(StringDecoder.decode("53i"), 3, StringDecoder.decode("53B"));
            new ProfileManager(this.context).markMigrationComplete();
        }
        MessageLogger.log(StringDecoder.decode("53s"), str, tag, 3);
        Context context2 = this.context;
        // This SharedStore is built from the context alone, not from the named store in
        // prefsHelper, and receives the profile id plus the integer 2.
        SharedStore sharedStore = new SharedStore(context2);
        sharedStore.getPrefs().edit().putString(StringDecoder.decode("53l"), str).apply();
        sharedStore.getPrefs().edit().putInt(StringDecoder.decode("53N"), 2).apply();
        Logger2.log(tag, 3, StringDecoder.decode("536"));
        resetProfileData(str, consentManager);
        if (callback != null) {
            String buildJson = ConsentJsonBuilder.buildJson(this.prefsHelper);
            // Success code 1 carries the consent JSON built after resetProfileData has run.
            callback.onSuccess(new ConsentResult(StringDecoder.decode("53S"), 1, StringDecoder.decode("53P"), buildJson));
        }
        return true;
    }

    /**
     * Removes a profile and, when it was the active one, switches to the saved or a freshly
     * created id, forwarding str2, str3 and z to switchProfile.
     */
    public final boolean deleteProfile(Callback2 callback, ConsentManager consentManager, String str, String str2, String str3, boolean z) {
        boolean z2;
        String lowerCase = str.toLowerCase(Locale.US);
        try {
            z2 = removeProfile(lowerCase);
        } catch (JSONException e) {
            ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("53m")).append(lowerCase).append(StringDecoder.decode("53W")), StringDecoder.decode("53w"), 6);
            // A parse failure counts as a failed delete and leads to failure code 13.
            z2 = false;
        }
        String resultDetail = StringDecoder.decode("53J");
        if (z2) {
            if (lowerCase.equalsIgnoreCase(this.prefsHelper.getPrefs().getString(StringDecoder.decode("53b"), null))) {
                // When the deleted name matches the stored value, saveProfileId is given the same
                // decoded string used as the result detail, which getOrCreateProfileId may then
                // return below.
                saveProfileId(resultDetail);
            }
            if (lowerCase.equalsIgnoreCase(getCurrentProfileId())) {
                setCurrentProfileName(resultDetail);
                // The callback goes to switchProfile, so the delete success code 14 is not
                // reported in this branch; the outcome reported is the switch's.
                switchProfile(callback, consentManager, getOrCreateProfileId(), str2, str3, z);
            } else if (callback != null) {
                callback.onSuccess(new ConsentResult(StringDecoder.decode("53k"), 14, this.context.getResources().getString(R.string.ott_profile_delete_profile_success), resultDetail));
            }
        } else if (callback != null) {
            callback.onFailure(new ConsentResult(StringDecoder.decode("53I"), 13, this.context.getResources().getString(R.string.ott_profile_delete_profile_error), resultDetail));
        }
        return z2;
    }

    public final boolean renameProfile(ProfileRenameRequest profileRenameRequest) {
        boolean z = false;
        String tag = StringDecoder.decode("53X");
        String oldProfileID = profileRenameRequest.getOldProfileID();
        // A blank old id is replaced by the current profile id and the request is rebuilt, keeping
        // the new id and identifier type.
        if (ConsentPrefsUtil.isBlank(oldProfileID)) {
            Logger2.log(tag, 5, StringDecoder.decode("53r"));
            oldProfileID = getCurrentProfileId();
            profileRenameRequest = ProfileRenameRequest.Builder.newInstance().setOldProfileID(oldProfileID).setNewProfileID(profileRenameRequest.getNewProfileID()).setIdentifierType(profileRenameRequest.getIdentifierType()).build();
        }
        String newProfileID = profileRenameRequest.getNewProfileID();
        boolean valid;
        if (ConsentPrefsUtil.isBlank(oldProfileID)) {
            Logger2.log(tag, 5, StringDecoder.decode("530"));
            valid = false;
        } else if (!ConsentPrefsUtil.isBlank(newProfileID)) {
            valid = true;
        } else {
            Logger2.log(tag, 5, StringDecoder.decode("53D"));
            valid = false;
        }
        String preferenceString = this.prefsHelper.getPrefs().getString(StringDecoder.decode("53E"), null);
        // Both ids must be non-blank and a stored list must exist; any JSONException from the
        // rename is logged and yields false.
        if (valid && !ConsentPrefsUtil.isBlank(preferenceString)) {
            try {
                z = replaceProfileEntry(profileRenameRequest, preferenceString);
            } catch (JSONException e) {
                ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("53Y")), StringDecoder.decode("53K"), 6);
            }
        }
        return z;
    }

    /**
     * Renames only when the old name is in the given list and the new one is not, then moves the
     * name in the stored list and map and updates the dsid.
     */
    public final boolean replaceProfileEntry(ProfileRenameRequest profileRenameRequest, String str) throws JSONException {
        JSONArray listedNames = new JSONArray(str);
        String oldProfileID = profileRenameRequest.getOldProfileID();
        String newProfileID = profileRenameRequest.getNewProfileID();
        String oldLower = oldProfileID.toLowerCase(Locale.US);
        String tag = StringDecoder.decode("53o");
        boolean oldNameListed = false;
        int i = 0;
        boolean newNameFree = false;
        while (true) {
            if (i >= listedNames.length()) {
                break;
            }
            if (oldLower.equalsIgnoreCase(listedNames.getString(i)) && -1 != i) {
                oldNameListed = true;
                break;
            }
            i++;
        }
        if (!oldNameListed) {
            Logger2.log(tag, 5, StringDecoder.decode("53t") + oldProfileID + StringDecoder.decode("531"));
        }
        String newLower = newProfileID.toLowerCase(Locale.US);
        int i2 = 0;
        while (true) {
            // Reaching the end of the list without a match is the only way newNameFree becomes
            // true.
            if (i2 >= listedNames.length()) {
                newNameFree = true;
                break;
            } else if (newLower.equalsIgnoreCase(listedNames.getString(i2)) && -1 != i2) {
                break;
            } else {
                i2++;
            }
        }
        if (!newNameFree) {
            Logger2.log(tag, 5, StringDecoder.decode("53L") + newProfileID + StringDecoder.decode("53a"));
        }
        if (oldNameListed && newNameFree) {
            Logger2.log(tag, 5, StringDecoder.decode("53g") + oldProfileID + StringDecoder.decode("53U") + newProfileID + StringDecoder.decode("53d"));
            String currentProfileId = getCurrentProfileId();
            String savedProfileId = this.prefsHelper.getPrefs().getString(StringDecoder.decode("53h"), null);
            SharedStore sharedStore = this.prefsHelper;
            String listKey = StringDecoder.decode("53u");
            String storedList = sharedStore.getPrefs().getString(listKey, null);
            JSONArray storedNames = new JSONArray();
            // A malformed stored list is logged and treated as empty, so only the new name ends up
            // saved under that key.
            if (!ConsentPrefsUtil.isBlank(storedList)) {
                try {
                    storedNames = new JSONArray(storedList);
                } catch (JSONException e) {
                    ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("53H")), tag, 6);
                }
            }
            boolean newNameStored = false;
            for (int i3 = 0; i3 < storedNames.length(); i3++) {
                if (newLower.equalsIgnoreCase(storedNames.getString(i3))) {
                    if (-1 != i3) {
                        newNameStored = true;
                    }
                    break;
                }
            }
            if (!newNameStored) {
                // The id for the old name carries over to the new name; when no id is mapped, the
                // saved or a newly created id is used.
                String profileId = findProfileId(oldProfileID.toLowerCase(Locale.US));
                if (profileId == null) {
                    profileId = getOrCreateProfileId();
                }
                removeProfileMapping(oldProfileID);
                // Walking backwards lets remove(k) drop every match without skipping the element
                // that shifts into index k.
                for (int k = storedNames.length() - 1; k >= 0; k--) {
                    if (oldProfileID.equalsIgnoreCase(storedNames.getString(k))) {
                        storedNames.remove(k);
                    }
                }
                Logger2.log(tag, 3, StringDecoder.decode("53c") + newLower + StringDecoder.decode("53V"));
                storedNames.put(newLower);
                SharedPreferences prefs = sharedStore.getPrefs();
                String mapKey = StringDecoder.decode("538");
                String storedMap = prefs.getString(mapKey, null);
                JSONObject nameToId = storedMap != null ? new JSONObject(storedMap) : new JSONObject();
                nameToId.put(newLower, profileId);
                sharedStore.getPrefs().edit().putString(listKey, storedNames.toString()).apply();
                sharedStore.getPrefs().edit().putString(mapKey, nameToId.toString()).apply();
                // Only a rename of the current profile passes the new name to saveCountry.
                if (oldProfileID.equalsIgnoreCase(currentProfileId)) {
                    this.profileStore.saveCountry(newProfileID);
                }
                if (oldProfileID.equalsIgnoreCase(savedProfileId)) {
                    saveProfileId(StringDecoder.decode("53O"));
                }
                try {
                    ConsentRecorder dsidHandler = new ConsentRecorder(this.context);
                    dsidHandler.updateDsid(this.context, newProfileID);
                    dsidHandler.dsidStore.setIdSource(2);
                    dsidHandler.dsidStore.saveIdentifierType(profileRenameRequest.getIdentifierType());
                    // This is the only path that returns true; the list and map are already saved,
                    // so a JSONException from the dsid update returns false with the rename
                    // already stored.
                    return true;
                } catch (JSONException e2) {
                    ExceptionLogger.logException(e2, new StringBuilder(StringDecoder.decode("53A")), tag, 6);
                }
            }
        }
        return false;
    }

    public final void markMigrationComplete() {
        Logger2.log(StringDecoder.decode("535p"), 3, StringDecoder.decode("535M"));
        // The flag is stored as the string form of Boolean.TRUE, "true", not as a boolean
        // preference.
        this.prefsHelper.getPrefs().edit().putString(StringDecoder.decode("535x"), Boolean.TRUE.toString()).apply();
    }

    public final void removeProfileMapping(String str) throws JSONException {
        String listKey = StringDecoder.decode("535Z");
        String preferenceString = this.prefsHelper.getPrefs().getString(listKey, null);
        String mapKey = StringDecoder.decode("535y");
        String preferenceString2 = this.prefsHelper.getPrefs().getString(mapKey, null);
        // Both the list and the map must be non-blank, otherwise nothing changes; malformed JSON
        // in either throws to the caller.
        if (ConsentPrefsUtil.isBlank(preferenceString) || ConsentPrefsUtil.isBlank(preferenceString2)) {
            return;
        }
        JSONArray jSONArray = new JSONArray(preferenceString);
        JSONObject jSONObject = new JSONObject(preferenceString2);
        String lowerCase = str.toLowerCase(Locale.US);
        int i = 0;
        int i2 = -1;
        while (true) {
            if (i >= jSONArray.length()) {
                break;
            }
            if (lowerCase.equalsIgnoreCase(jSONArray.getString(i))) {
                i2 = i;
                break;
            }
            i++;
        }
        if (-1 != i2) {
            // The map entry is removed under the spelling stored in the list, and only the first
            // case-insensitive match is removed from either.
            jSONObject.remove(jSONArray.getString(i2));
            jSONArray.remove(i2);
            this.prefsHelper.getPrefs().edit().putString(listKey, jSONArray.toString()).apply();
            JsonPrefsWriter.saveJsonString(jSONObject, this.prefsHelper.getPrefs().edit(), mapKey);
        }
    }

    public final boolean switchProfile(Callback2 callback, ConsentManager consentManager, String str, String str2, String str3, boolean z) {
        String orCreateProfileId;
        String failureStatus = StringDecoder.decode("535e");
        String emptyDetail = StringDecoder.decode("5352");
        String tag = StringDecoder.decode("535n");
        // Stored consent JSON is required; without it failure code 11 is reported before any
        // migration or state change.
        if (ConsentPrefsUtil.isBlank(new ConsentPreferenceManager(this.context).getJsonString())) {
            Logger2.log(tag, 5, StringDecoder.decode("535Q"));
            if (callback != null) {
                callback.onFailure(new ConsentResult(failureStatus, 11, this.context.getResources().getString(R.string.ott_profile_sdk_not_initialized), emptyDetail));
            }
            return false;
        }
        boolean z2 = false;
        // Version upgrades run before the target id is resolved and any profile state is read.
        new PreferenceMigrator(this.context).runVersionUpgrades();
        if (str.isEmpty()) {
            orCreateProfileId = getOrCreateProfileId();
        } else {
            orCreateProfileId = str;
        }
        SharedPreferences sharedPreferences = this.context.getSharedPreferences(StringDecoder.decode("5359"), 0);
        // Switching must be enabled by a boolean in a separate preferences file; when it is false
        // or missing, failure code 12 is reported.
        if (sharedPreferences.getBoolean(StringDecoder.decode("5353"), false)) {
            if (isNewProfile(orCreateProfileId)) {
                int i = getProfileCount();
                int i2 = sharedPreferences.getInt(StringDecoder.decode("535q"), 6);
                // The limit applies only to names not yet listed; with six stored names and the
                // default limit of 6, a seventh gives 6 >= 6 and is refused, while a blank list
                // gives a count of -1 and never reaches the limit.
                if (i >= i2) {
                    Logger2.log(tag, 5, StringDecoder.decode("535X"));
                    Logger2.log(tag, 3, StringDecoder.decode("535r") + i + StringDecoder.decode("5350") + i2);
                    if (callback != null) {
                        callback.onFailure(new ConsentResult(failureStatus, 12, this.context.getResources().getString(R.string.ott_profile_switch_profile_not_supported), emptyDetail));
                    }
                    return false;
                }
            }
            int compareProfileState = compareProfileState(orCreateProfileId);
            if (compareProfileState >= 0 && !isProfileFlagSet()) {
                Logger2.log(StringDecoder.decode("535D"), 3, StringDecoder.decode("535E"));
                new ProfileManager(this.context).markMigrationComplete();
            }
            String successStatus = StringDecoder.decode("535Y");
            // Only a positive state means data was restored for a different profile; 0 and -1 both
            // go to the already-active path with code 10 and return false.
            if (compareProfileState > 0) {
                MessageLogger.log(StringDecoder.decode("535K"), orCreateProfileId, tag, 3);
                Context context = this.context;
                SharedStore sharedStore = new SharedStore(context);
                sharedStore.getPrefs().edit().putString(StringDecoder.decode("535o"), orCreateProfileId).apply();
                sharedStore.getPrefs().edit().putInt(StringDecoder.decode("535t"), 2).apply();
                // When z is false, or two stored values are blank, or no network is connected, the
                // switch uses the data already stored.
                if (z) {
                    Logger2.log(tag, 3, StringDecoder.decode("535L"));
                    String string = this.prefsHelper.getPrefs().getString(StringDecoder.decode("535a"), emptyDetail);
                    String string2 = this.prefsHelper.getPrefs().getString(StringDecoder.decode("535g"), emptyDetail);
                    if (ConsentPrefsUtil.isBlank(string) || ConsentPrefsUtil.isBlank(string2)) {
                        Logger2.log(tag, 5, StringDecoder.decode("535c"));
                    } else {
                        // The network counts as available when getActiveNetworkInfo returns a
                        // network that is connected or connecting.
                        NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.context.getSystemService(StringDecoder.decode("535U"))).getActiveNetworkInfo();
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                            z2 = true;
                        }
                        ConsentLogHelper.logBoolean(StringDecoder.decode("535d"), z2, StringDecoder.decode("535h"), 4);
                        if (z2) {
                            String string3 = this.prefsHelper.getPrefs().getString(StringDecoder.decode("535u"), emptyDetail);
                            if (!ConsentPrefsUtil.isValidLocale(string3)) {
                                Logger2.log(tag, 5, this.context.getResources().getString(R.string.warn_invalid_lang));
                            }
                            // Falls back to the locally stored data if the download fails
                            ExistingDataFallbackCallback existingDataFallbackCallback = new ExistingDataFallbackCallback(this, callback, consentManager, orCreateProfileId);
                            new ConsentSyncManager(this.context).fetchOttData(existingDataFallbackCallback, consentManager, string, string2, string3, str2, str3);
                            // Returns true as soon as the fetch starts, and the callback result is
                            // left to ExistingDataFallbackCallback, so nothing is reported here.
                            return true;
                        }
                        Logger2.log(tag, 6, StringDecoder.decode("535H"));
                    }
                    Logger2.log(tag, 3, StringDecoder.decode("535V"));
                } else {
                    Logger2.log(tag, 3, StringDecoder.decode("5351"));
                }
                resetProfileData(orCreateProfileId, consentManager);
                if (callback != null) {
                    // Code 9 reports that the switch used the data already stored.
                    callback.onSuccess(new ConsentResult(successStatus, 9, this.context.getResources().getString(R.string.ott_data_parsed_with_existing_data), emptyDetail));
                }
                return true;
            }
            MessageLogger.log(StringDecoder.decode("5358"), orCreateProfileId, tag, 3);
            if (callback != null) {
                callback.onSuccess(new ConsentResult(successStatus, 10, this.context.getResources().getString(R.string.ott_profile_already_active), emptyDetail));
            }
            return false;
        }
        Logger2.log(tag, 5, StringDecoder.decode("535O"));
        if (callback != null) {
            callback.onFailure(new ConsentResult(failureStatus, 12, this.context.getResources().getString(R.string.ott_profile_switch_profile_not_supported), emptyDetail));
        }
        return false;
    }

    public final String getCurrentProfileId() {
        return this.prefsHelper.getPrefs().getString(StringDecoder.decode("535A"), StringDecoder.decode("535m"));
    }

    public final String getProfileIdOrDefault(String str) {
        // Falls back to the saved or a newly generated id when no mapping exists for the name.
        String findProfileId = findProfileId(str);
        return findProfileId != null ? findProfileId : getOrCreateProfileId();
    }

    public final String getOrCreateProfileId() {
        String preferenceString = this.prefsHelper.getPrefs().getString(StringDecoder.decode("535W"), null);
        // A blank saved id is replaced by a random UUID, which is passed to saveProfileId and then
        // returned.
        if (ConsentPrefsUtil.isBlank(preferenceString)) {
            String uuid = UUID.randomUUID().toString();
            saveProfileId(uuid);
            return uuid;
        }
        return preferenceString;
    }

    public final String findProfileId(String str) {
        String prefix = StringDecoder.decode("535w");
        String mapKey = StringDecoder.decode("535J");
        String preferenceString = this.prefsHelper.getPrefs().getString(mapKey, null);
        String tag = StringDecoder.decode("535b");
        if (!ConsentPrefsUtil.isBlank(preferenceString)) {
            try {
                // org.json's getString throws for a missing name, so an unknown profile is logged
                // here and then falls through to the legacy check.
                String string = new JSONObject(preferenceString).getString(str);
                if (!ConsentPrefsUtil.isBlank(string)) {
                    return string;
                }
            } catch (JSONException e) {
                ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("535k")), tag, 6);
            }
        }
        Context context = this.context;
        String legacyPrefsName = StringDecoder.decode("535I");
        SharedPreferences sharedPreferences = context.getSharedPreferences(legacyPrefsName, 0);
        String string2 = sharedPreferences.getString(StringDecoder.decode("535j"), null);
        String string3 = sharedPreferences.getString(mapKey, null);
        // The legacy path applies only when the older preferences file has the first value set,
        // its map is blank and its stored number is below 63900; the name itself then serves as
        // the id.
        if (!ConsentPrefsUtil.isBlank(string2) && ConsentPrefsUtil.isBlank(string3) && context.getSharedPreferences(legacyPrefsName, 0).getLong(StringDecoder.decode("535z"), 0L) < 63900L) {
            try {
                // Opening the file checks that the name is usable as a preferences name;
                // Context.getSharedPreferences rejects a name containing a path separator with
                // IllegalArgumentException, which turns into null here.
                this.context.getSharedPreferences(prefix + str, 0);
                return str;
            } catch (IllegalArgumentException e2) {
                Logger2.log(tag, 6, StringDecoder.decode("535T") + str);
                Logger2.log(tag, 6, StringDecoder.decode("5357") + e2.getMessage());
                return null;
            }
        }
        return null;
    }

    public final int getProfileCount() {
        String preferenceString = this.prefsHelper.getPrefs().getString(StringDecoder.decode("535i"), null);
        if (ConsentPrefsUtil.isBlank(preferenceString)) {
            // A blank or malformed list gives -1, so switchProfile's limit check never refuses a
            // switch on that basis.
            return -1;
        }
        try {
            return new JSONArray(preferenceString).length();
        } catch (JSONException e) {
            ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("535B")), StringDecoder.decode("535s"), 6);
            return -1;
        }
    }

    public final boolean isNewProfile(String str) {
        boolean z = false;
        if (str == null) {
            return false;
        }
        String preferenceString = this.prefsHelper.getPrefs().getString(StringDecoder.decode("535l"), null);
        // A blank or malformed list counts as not new; otherwise a name is new only when no entry
        // matches it ignoring case, so with the list ["alice","bob"], "Carol" is new and "BOB" is
        // not.
        if (!ConsentPrefsUtil.isBlank(preferenceString)) {
            try {
                JSONArray jSONArray = new JSONArray(preferenceString);
                String lowerCase = str.toLowerCase(Locale.US);
                for (int i = 0; i < jSONArray.length(); i++) {
                    if (lowerCase.equalsIgnoreCase(jSONArray.getString(i))) {
                        if (-1 != i) {
                            z = true;
                        }
                        break;
                    }
                }
            } catch (JSONException e) {
                ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("535N")), StringDecoder.decode("5356"), 6);
                return false;
            }
            return !z;
        }
        return false;
    }

    // Returns 0 when the profile is already active, a positive value when a switch was prepared, -1 otherwise
    public final int compareProfileState(String str) {
        String currentProfileId = getCurrentProfileId();
        if (!ConsentPrefsUtil.isBlank(currentProfileId) && currentProfileId.equalsIgnoreCase(str)) {
            return 0;
        }
        if (!ConsentPrefsUtil.isBlank(str)) {
            // A non-blank target makes restoreData run with both flags true; a null target with no
            // current id runs it with both false for the saved or created id; a null target with a
            // current id returns 3 without restoring anything.
            this.profileStore.restoreData(currentProfileId, str, true, true);
            return 1;
        } else if (str == null && ConsentPrefsUtil.isBlank(currentProfileId)) {
            this.profileStore.restoreData(currentProfileId, getOrCreateProfileId(), false, false);
            return 2;
        } else if (str == null && !ConsentPrefsUtil.isBlank(currentProfileId)) {
            return 3;
        } else {
            // A non-null target that isBlank rejects but is not empty returns -1; only the exact
            // empty string restores data for the saved or created id.
            if (str == null || !str.isEmpty()) {
                return -1;
            }
            this.profileStore.restoreData(currentProfileId, getOrCreateProfileId(), true, true);
            return 4;
        }
    }

    public final boolean isProfileFlagSet() {
        // The flag counts as unset when BoolPrefsReader finds no value, because Boolean.FALSE is
        // passed as the default.
        return BoolPrefsReader.getBooleanPref(Boolean.FALSE, this.prefsHelper.getPrefs(), StringDecoder.decode("535S"));
    }

    public final void setCurrentProfileName(String str) {
        // Lowercasing with Locale.US matches how names are written to the profile list, so later
        // case-insensitive comparisons agree.
        this.prefsHelper.getPrefs().edit().putString(StringDecoder.decode("535P"), str.toLowerCase(Locale.US)).apply();
    }

    public final void saveProfileId(String str) {
        PreferenceWriter.putPreference(this.prefsHelper, StringDecoder.decode("53R4"), str);
    }
}
