/*
 * Copies one remote configuration profile into local preferences. applyRemoteSettings reads the
 * active profile name from the consent store and looks that profile up in the stored configuration
 * JSON. It then maps the profile's config fields onto default-preference keys, taking one of two
 * key sets according to a flag in stored mobile data. Along the way it may reset a stored value,
 * saves the created and last-updated timestamps, and passes digit strings to storeCodeDigits and
 * storeDigitSettings, which rebuild per-position JSON entries. The four fields are set once in the
 * constructor and shared by all three methods.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Iterator;

import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import privacy.cmp.sdk.core.internal.JsonUtils;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.sdk.platform.privacy.core.status.StatusResolver;
import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;
import com.app.privacy.sdk.internal.storage.SharedStore;

public final class RemoteConfigSync {

    /**
     * Used to open the named preference files and to construct the helper objects created during a
     * sync.
     */
    public final Context context;

    /**
     * Supplies the profile name, the configuration and settings JSON, and the cached response, and
     * receives the timestamps; both digit helpers read their stored JSON from its store.
     */
    public final ConsentPreferenceManager configStore;

    /**
     * Both digit helpers write their JSON here, even though they read it through configStore's
     * store; the per-sync boolean reset is also written here.
     */
    public final SharedStore prefsProvider;

    /**
     * Holds the stored code that the incoming code is compared against.
     */
    public final SharedPreferences defaultPrefs;

    public RemoteConfigSync(Context context) {
        this.context = context;
        this.configStore = new ConsentPreferenceManager(context);
        this.prefsProvider = new SharedStore(context);
        this.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns without writing anything when the profile name is blank or missing from the profiles
     * object. Otherwise each field is written only when the source object has it, so absent fields
     * keep their earlier values. A present field of the wrong type throws JSONException.
     */
    public final void applyRemoteSettings() throws JSONException {
        SharedPreferences prefs = this.configStore.store.getPrefs();
        String profileKey = StringDecoder.decode("5ytx");
        // fallback is the default for every string read in this method, and it is what a missing
        // stored code compares as.
        String fallback = StringDecoder.decode("5ytZ");
        String profile = prefs.getString(profileKey, fallback);
        // A blank stored name is replaced by the fallback, so the check below returns only when
        // the fallback itself is blank.
        if (ConsentPrefsUtil.isBlank(profile)) {
            profile = fallback;
        }

        String msg;
        // msg is kept because it is reused as the prefix of the feature log near the end.
        String profileMessage = new StringBuilder(msg = StringDecoder.decode("5yty")).append(profile).toString();
        String tag = StringDecoder.decode("5yte");
        Logger2.log(tag, 3, profileMessage);

        if (ConsentPrefsUtil.isBlank(profile)) {
            return;
        }

        // root starts empty, so when the profiles object or its default entry is missing, the
        // profile lookup below fails and the method returns.
        JSONObject root = new JSONObject();
        JSONObject configRoot = this.configStore.getConfigJson();

        String profilesKey = StringDecoder.decode("5yt2");
        if (configRoot.has(profilesKey)) {
            JSONObject profiles = configRoot.getJSONObject(profilesKey);
            String defaultKey = StringDecoder.decode("5ytn");

            if (profiles.has(defaultKey)) {
                root = profiles.getJSONObject(defaultKey);
            }
        }

        Logger2.log(
                tag,
                3,
                new StringBuilder(StringDecoder.decode("5ytQ")).append(root).toString()
        );

        if (!root.has(profile)) {
            return;
        }

        JSONObject profileData = root.getJSONObject(profile);
        String configKey = StringDecoder.decode("5yt9");

        // Without a config object the whole mapping block is skipped, and only the feature check
        // at the end runs.
        if (profileData.has(configKey)) {
            JSONObject configObj = profileData.getJSONObject(configKey);

            // Mapped keys gather in this one editor and are committed together by the later apply;
            // writes to other stores made before then take effect on their own.
            SharedPreferences.Editor editor = this.defaultPrefs.edit();

            Context ctx = this.context;
            String mainPrefsName = StringDecoder.decode("5yt3");
            SharedPreferences mainPrefs = ctx.getSharedPreferences(mainPrefsName, 0);

            String dataPrefsName = StringDecoder.decode("5ytq");
            SharedPreferences dataPrefs = PrefsFactory.openPreferences(ctx, dataPrefsName);

            String dualFlagKey = StringDecoder.decode("5ytX");
            // This flag is read from the data file and defaults to false. It decides whether the
            // main file is wrapped in a DualSharedPreferences, named by a value stored in the main
            // file itself.
            boolean useDual = BoolPrefsReader.getBooleanPref(
                    Boolean.FALSE,
                    dataPrefs,
                    dualFlagKey
            );
            String prefNameKey = StringDecoder.decode("5ytr");

            SharedPreferences sourcePrefs;

            if (useDual) {
                String prefName = mainPrefs.getString(prefNameKey, fallback);
                sourcePrefs = new DualSharedPreferences(ctx, mainPrefs, prefName);
            } else {
                sourcePrefs = mainPrefs;
            }

            JSONObject mobileDataJson;
            // Mobile data that fails to parse is logged at level 6 and treated as empty, so
            // altKeys stays false and the sync goes on.
            try {
                String mobileRaw = sourcePrefs.getString("OT_MOBILE_DATA", fallback);

                if (ConsentPrefsUtil.isBlank(mobileRaw)) {
                    mobileDataJson = new JSONObject();
                } else {
                    mobileDataJson = new JSONObject(mobileRaw);
                }
            } catch (JSONException e) {
                ExceptionLogger2.logException(
                        e,
                        new StringBuilder(StringDecoder.decode("5yt0")),
                        StringDecoder.decode("5ytD"),
                        6
                );
                mobileDataJson = new JSONObject();
            }

            // The stored mobile data decides which set of target keys is written
            boolean altKeys = false;
            // altKeys becomes true only when both nested objects exist and are non-empty and the
            // inner flag is true; a missing level at any depth keeps the default key set.
            JSONObject outerSection = mobileDataJson.optJSONObject(StringDecoder.decode("5ytE"));
            if (!JsonUtils.isEmpty(outerSection)) {
                JSONObject innerSection = outerSection.optJSONObject(StringDecoder.decode("5ytY"));
                if (!JsonUtils.isEmpty(innerSection)) {
                    altKeys = innerSection.optBoolean(StringDecoder.decode("5ytK"));
                }
            }

            String storedCodeKey = StringDecoder.decode("5yto");
            String firstIntKey;
            String secondIntKey;
            String thirdIntKey;
            String firstGroupPrimaryKey;
            String firstGroupSecondaryKey;
            String codeKey;
            String idKey;
            String secondGroupPrimaryKey;
            String secondGroupSecondaryKey;
            String textKey;
            String secondFlagKey;
            String flagKey;
            String altFlagKey;
            String thirdFlagKey;

            // Both branches fill the same fourteen destination keys under different names; in the
            // default branch the code key reuses storedCodeKey, the key the stored code is read
            // from.
            if (altKeys) {
                firstIntKey = StringDecoder.decode("5ytt");
                secondIntKey = StringDecoder.decode("5yt1");
                thirdIntKey = StringDecoder.decode("5ytL");
                flagKey = StringDecoder.decode("5yta");
                altFlagKey = StringDecoder.decode("5ytg");
                secondFlagKey = StringDecoder.decode("5ytU");
                thirdFlagKey = StringDecoder.decode("5ytd");
                firstGroupPrimaryKey = StringDecoder.decode("5yth");
                firstGroupSecondaryKey = StringDecoder.decode("5ytu");
                codeKey = StringDecoder.decode("5ytH");
                textKey = StringDecoder.decode("5ytc");
                idKey = StringDecoder.decode("5ytV");
                secondGroupPrimaryKey = StringDecoder.decode("5yt8");
                secondGroupSecondaryKey = StringDecoder.decode("5ytO");
            } else {
                firstIntKey = StringDecoder.decode("5ytA");
                secondIntKey = StringDecoder.decode("5ytm");
                thirdIntKey = StringDecoder.decode("5ytW");
                flagKey = StringDecoder.decode("5ytw");
                altFlagKey = StringDecoder.decode("5ytJ");
                secondFlagKey = StringDecoder.decode("5ytb");
                thirdFlagKey = StringDecoder.decode("5ytk");
                firstGroupPrimaryKey = StringDecoder.decode("5ytI");
                firstGroupSecondaryKey = StringDecoder.decode("5ytj");
                textKey = StringDecoder.decode("5ytz");
                idKey = StringDecoder.decode("5ytT");
                secondGroupPrimaryKey = StringDecoder.decode("5yt7");
                secondGroupSecondaryKey = StringDecoder.decode("5yti");
                codeKey = storedCodeKey;
            }

            // Integer fields are copied unchanged; getInt throws JSONException if the value cannot
            // be read as an int.
            String firstIntSource = StringDecoder.decode("5ytB");
            if (configObj.has(firstIntSource)) {
                editor.putInt(firstIntKey, configObj.getInt(firstIntSource));
            }
            String secondIntSource = StringDecoder.decode("5yts");
            if (configObj.has(secondIntSource)) {
                editor.putInt(secondIntKey, configObj.getInt(secondIntSource));
            }
            String thirdIntSource = StringDecoder.decode("5ytl");
            if (configObj.has(thirdIntSource)) {
                editor.putInt(thirdIntKey, configObj.getInt(thirdIntSource));
            }

            // A boolean in the consent store picks which of two destination keys receives the
            // flag, and the choice is logged at level 3.
            boolean useAltFlagKey = this.configStore.store.getPrefs().getBoolean(StringDecoder.decode("5ytN"), false);
            String flagLogTag = StringDecoder.decode("5yt6");
            ConsentLogHelper.logBoolean(StringDecoder.decode("5ytS"), useAltFlagKey, flagLogTag, 3);

            String flagSource = StringDecoder.decode("5ytP");
            if (useAltFlagKey) {
                if (configObj.has(flagSource)) {
                    // Booleans are stored as ints, 1 for true and 0 for false.
                    editor.putInt(altFlagKey, configObj.getBoolean(flagSource) ? 1 : 0);
                }
            } else if (configObj.has(flagSource)) {
                editor.putInt(flagKey, configObj.getBoolean(flagSource) ? 1 : 0);
            }

            String secondFlagSource = StringDecoder.decode("5y14");
            if (configObj.has(secondFlagSource)) {
                editor.putInt(secondFlagKey, configObj.getBoolean(secondFlagSource) ? 1 : 0);
            }
            String thirdFlagSource = StringDecoder.decode("5y15");
            if (configObj.has(thirdFlagSource)) {
                editor.putInt(thirdFlagKey, configObj.getBoolean(thirdFlagSource) ? 1 : 0);
            }
            String textSource = StringDecoder.decode("5y1R");
            if (configObj.has(textSource)) {
                editor.putString(textKey, configObj.getString(textSource));
            }

            String storedCode = this.defaultPrefs.getString(storedCodeKey, fallback);
            String codeSource = StringDecoder.decode("5y1f");
            // A reset runs only when the source has a code that differs from the stored one. For
            // example, a stored "A" and an incoming "B" trigger it, while equal strings skip it.
            if (configObj.has(codeSource) && !configObj.optString(codeSource, fallback).equals(storedCode)) {
                Logger2.log(tag, 3, StringDecoder.decode("5y1G"));

                Context context2 = this.context;
                SharedPreferences mainPrefs2 = context2.getSharedPreferences(mainPrefsName, 0);
                SharedPreferences dataPrefs2 = PrefsFactory.openPreferences(context2, dataPrefsName);

                SharedPreferences targetPrefs;

                // Makes the same main-or-dual choice as above, using freshly opened preferences.
                if (BoolPrefsReader.getBooleanPref(Boolean.FALSE, dataPrefs2, dualFlagKey)) {
                    String prefName2 = mainPrefs2.getString(prefNameKey, fallback);
                    targetPrefs = new DualSharedPreferences(context2, mainPrefs2, prefName2);
                } else {
                    targetPrefs = mainPrefs2;
                }

                SharedPreferences mainPrefs3 = context2.getSharedPreferences(mainPrefsName, 0);
                if (SettingsCheck.isAvailable(context2)) {
                    String prefName3 = mainPrefs3.getString(prefNameKey, fallback);
                    new DualSharedPreferences(context2, mainPrefs3, prefName3);
                }

                SharedPreferences mainPrefs4 = context2.getSharedPreferences(mainPrefsName, 0);
                if (SettingsCheck.isAvailable(context2)) {
                    String prefName4 = mainPrefs4.getString(prefNameKey, fallback);
                    new DualSharedPreferences(context2, mainPrefs4, prefName4);
                }

                Logger2.log(StringDecoder.decode("5y1C"), 3, StringDecoder.decode("5y1v"));

                // This write is applied on its own, apart from the main editor.
                targetPrefs.edit().putInt(StringDecoder.decode("5y1F"), 12).apply();
            }

            // The editor is not applied until later, so the comparison above sees the value from
            // before this sync.
            if (configObj.has(codeSource)) {
                editor.putString(codeKey, configObj.getString(codeSource));
            }

            // Written on every sync that reaches a config object, whether or not any field
            // changed.
            this.prefsProvider.getPrefs().edit()
                    .putBoolean(StringDecoder.decode("5y1M"), false)
                    .apply();

            // idValue stays null when absent and is passed to storeDigitSettings, where null gives
            // all-zero digits.
            String idValue;
            if (configObj.has(StringDecoder.decode("5y1p"))) {
                idValue = configObj.getString(StringDecoder.decode("5y1x"));
                editor.putString(idKey, idValue);
            } else {
                idValue = null;
            }

            // Each group's primary and secondary strings are stored under their own keys and also
            // kept in locals for the digit helpers; an absent group or field leaves its local
            // null.
            boolean hasFirstGroup = configObj.has(StringDecoder.decode("5y1Z"));
            String primaryKey = StringDecoder.decode("5y1y");
            String secondaryKey = StringDecoder.decode("5y1e");

            String firstGroupSecondary;
            String firstGroupPrimary;
            if (hasFirstGroup) {
                JSONObject firstGroup = configObj.getJSONObject(StringDecoder.decode("5y12"));

                if (firstGroup.has(primaryKey)) {
                    firstGroupPrimary = firstGroup.getString(primaryKey);
                    editor.putString(firstGroupPrimaryKey, firstGroupPrimary);
                } else {
                    firstGroupPrimary = null;
                }

                if (firstGroup.has(secondaryKey)) {
                    firstGroupSecondary = firstGroup.getString(secondaryKey);
                    editor.putString(firstGroupSecondaryKey, firstGroupSecondary);
                } else {
                    firstGroupSecondary = null;
                }
            } else {
                firstGroupSecondary = null;
                firstGroupPrimary = null;
            }

            String secondGroupSecondary;
            String secondGroupPrimary;
            if (configObj.has(StringDecoder.decode("5y1n"))) {
                JSONObject secondGroup = configObj.getJSONObject(StringDecoder.decode("5y1Q"));
                if (secondGroup.has(primaryKey)) {
                    secondGroupPrimary = secondGroup.getString(primaryKey);
                    editor.putString(secondGroupPrimaryKey, secondGroupPrimary);
                } else {
                    secondGroupPrimary = null;
                }
                if (secondGroup.has(secondaryKey)) {
                    secondGroupSecondary = secondGroup.getString(secondaryKey);
                    editor.putString(secondGroupSecondaryKey, secondGroup.getString(secondaryKey));
                } else {
                    secondGroupSecondary = null;
                }
            } else {
                secondGroupSecondary = null;
                secondGroupPrimary = null;
            }

            // A second key set, chosen by the same altKeys flag, names where the section values
            // are written.
            String sectionPrimaryKey;
            String nestedSecondaryKey;
            String indexedKeyPrefix;
            String sectionSecondaryKey;
            String nestedPrimaryKey;
            if (altKeys) {
                sectionPrimaryKey = StringDecoder.decode("5y19");
                sectionSecondaryKey = StringDecoder.decode("5y13");
                nestedPrimaryKey = StringDecoder.decode("5y1q");
                nestedSecondaryKey = StringDecoder.decode("5y1X");
                indexedKeyPrefix = StringDecoder.decode("5y1r");
            } else {
                sectionPrimaryKey = StringDecoder.decode("5y10");
                sectionSecondaryKey = StringDecoder.decode("5y1D");
                nestedPrimaryKey = StringDecoder.decode("5y1E");
                nestedSecondaryKey = StringDecoder.decode("5y1Y");
                indexedKeyPrefix = StringDecoder.decode("5y1K");
            }

            if (configObj.has(StringDecoder.decode("5y1o"))) {
                JSONObject section = configObj.getJSONObject(StringDecoder.decode("5y1t"));

                if (section.has(StringDecoder.decode("5y11"))) {
                    JSONObject ids = section.getJSONObject(StringDecoder.decode("5y1L"));

                    // Copies entries "1" through "11" of the ids object to the prefix plus that
                    // number, so entry "3" goes to indexedKeyPrefix + "3". Missing numbers are
                    // skipped, and keys outside that range are ignored.
                    for (int i = 1; i <= 11; i++) {
                        String iStr = String.valueOf(i);
                        String outKey = indexedKeyPrefix + iStr;
                        if (ids.has(iStr)) {
                            editor.putString(outKey, ids.getString(iStr));
                        }
                    }
                }

                if (section.has(primaryKey)) {
                    editor.putString(sectionPrimaryKey, section.getString(primaryKey));
                }
                if (section.has(secondaryKey)) {
                    editor.putString(sectionSecondaryKey, section.getString(secondaryKey));
                }

                if (section.has(StringDecoder.decode("5y1a"))) {
                    JSONObject nested = section.getJSONObject(StringDecoder.decode("5y1g"));

                    if (nested.has(primaryKey)) {
                        editor.putString(nestedPrimaryKey, nested.getString(primaryKey));
                    }
                    if (nested.has(secondaryKey)) {
                        editor.putString(nestedSecondaryKey, nested.getString(secondaryKey));
                    }
                }
            }

            // Commits all the collected default-preference writes in one asynchronous batch,
            // before the timestamps and digit helpers run.
            editor.apply();

            // Timestamp errors are logged at level 6 instead of aborting, so the digit helpers
            // still run.
            try {
                if (configObj.has("created")) {
                    configStore.saveCreated(configObj.getString("created"));
                }
                if (configObj.has("lastUpdated")) {
                    configStore.saveLastUpdated(configObj.getString("lastUpdated"));
                }
            } catch (JSONException e) {
                ExceptionLogger2.logException(
                        e,
                        new StringBuilder(StringDecoder.decode("5y1U")),
                        tag,
                        6
                );
            }

            // The second group feeds the mapping update; the first group and the id feed the digit
            // settings.
            storeCodeDigits(secondGroupPrimary, secondGroupSecondary);
            storeDigitSettings(firstGroupPrimary, firstGroupSecondary, idValue);

            String switchKey = StringDecoder.decode("5y1d");
            // The switch value is stored under its own source key, in a store chosen as before.
            // Here the data file is opened directly, with an encoded prefix added to its name.
            if (configObj.has(switchKey)) {
                boolean switchValue = configObj.getBoolean(switchKey);
                ConsentLogHelper.logBoolean(StringDecoder.decode("5y1h"), switchValue, tag, 3);

                Context context3 = this.context;
                SharedPreferences mainPrefs5 = context3.getSharedPreferences(mainPrefsName, 0);
                SharedPreferences dataPrefs3 = context3.getSharedPreferences(
                        StringDecoder.decode("5y1u").concat(dataPrefsName), 0);

                SharedPreferences switchPrefs;
                if (BoolPrefsReader.getBooleanPref(Boolean.FALSE, dataPrefs3, dualFlagKey)) {
                    String prefName5 = mainPrefs5.getString(prefNameKey, fallback);
                    switchPrefs = new DualSharedPreferences(context3, mainPrefs5, prefName5);
                } else {
                    switchPrefs = mainPrefs5;
                }
                switchPrefs.edit().putBoolean(switchKey, switchValue).apply();
            }

            // When a cached response exists and the resolver reports it blocked, the consent
            // manager is updated from an array inside it, with an empty object and false. A
            // malformed cache throws JSONException.
            String cached = new ConsentPreferenceManager(this.context).getCachedResponse();
            if (!ConsentPrefsUtil.isBlank(cached)) {
                JSONObject cachedJson = new JSONObject(cached);
                if (new StatusResolver(this.context).isBlocked(cachedJson)) {
                    new ConsentManager2(this.context).updateConsentFromArray(
                            cachedJson.getJSONArray(StringDecoder.decode("5y1H")), new JSONObject(), false);
                }
            }
        }

        // Runs for every profile that was found, whether or not it had a config object.
        boolean featureEnabled = configStore.getSettingsJson()
                .optBoolean(StringDecoder.decode("5y1c"), false);

        Logger2.log(tag, 3, new StringBuilder(msg).append(featureEnabled).append(profileData).toString());

        if (featureEnabled) {
            String valueKey = StringDecoder.decode("5y1V");
            if (profileData.has(valueKey)) {
                String value = profileData.getString(valueKey);
                // Only a non-blank value is written, and the consent helper is refreshed after it;
                // a blank value leaves the preference unchanged.
                if (value != null && !ConsentPrefsUtil.isBlank(value)) {
                    PreferenceManager.getDefaultSharedPreferences(this.context)
                            .edit()
                            .putString(
                                    StringDecoder.decode("5y18"),
                                    value
                            )
                            .apply();

                    new garveRix.aZter5.bhcXJ5.jqP025.consent.ConsentHelper(this.context).refresh();
                }
            }
        }
    }

    /**
     * Brings each stored mapping entry into line with the digit at its 1-based position in two
     * strings. A field that is present and non-negative becomes that digit, or 0 when the string
     * is blank or too short. For example, first "1011" gives 0 at position 2, 1 at position 3 and
     * 0 at position 5. Mappings are saved only if a field changed. A blank mapping string logs at
     * level 4 and returns, and a non-digit character makes Integer.parseInt throw
     * NumberFormatException.
     */
    public final void storeCodeDigits(String first, String second) throws JSONException {
        // A length of -1 for blank input makes every position check fail, so every value becomes
        // 0.
        int len1 = !ConsentPrefsUtil.isBlank(first) ? first.length() : -1;
        int len2 = !ConsentPrefsUtil.isBlank(second) ? second.length() : -1;

        SharedPreferences prefs = this.configStore.store.getPrefs();
        String mappingsKey = StringDecoder.decode("5y1O");
        JSONObject mappings = null;
        String mapRaw = prefs.getString(mappingsKey, null);
        if (!ConsentPrefsUtil.isBlank(mapRaw)) {
            mappings = new JSONObject(mapRaw);
        }

        if (mappings == null) {
            String message = StringDecoder.decode("5y1A");
            Logger2.log(StringDecoder.decode("5y1m"), 4, message);
            return;
        }

        Iterator<String> keys = mappings.keys();
        boolean changed = false;

        while (keys.hasNext()) {
            String mapKey = keys.next();
            JSONObject mapVal = mappings.getJSONObject(mapKey);

            // 1-based position of this entry's digit in the given strings
            int position = mapVal.getInt(StringDecoder.decode("5y1W"));
            String firstField = StringDecoder.decode("5y1w");

            boolean firstChanged = false;
            int currentA = mapVal.optInt(firstField, -1);
            // A field that is absent (optInt returns -1) or negative is left alone, so this method
            // never adds fields.
            if (currentA >= 0) {
                int expected = 0;
                if (first != null && !ConsentPrefsUtil.isBlank(first) && position > 0 && position <= len1) {
                    expected = Integer.parseInt(String.valueOf(first.charAt(position - 1)));
                }
                if (expected != currentA) {
                    mapVal.put(firstField, expected);
                    firstChanged = true;
                }
            }

            String secondField = StringDecoder.decode("5y1J");
            boolean secondChanged = false;
            int currentB = mapVal.optInt(secondField, -1);
            if (currentB >= 0) {
                int expectedB = 0;
                if (second != null && !ConsentPrefsUtil.isBlank(second) && position > 0 && position <= len2) {
                    expectedB = Integer.parseInt(String.valueOf(second.charAt(position - 1)));
                }
                if (expectedB != currentB) {
                    mapVal.put(secondField, expectedB);
                    secondChanged = true;
                }
            }

            if (!firstChanged && !secondChanged) {
                continue;
            }
            mappings.put(mapKey, mapVal);
            // changed is what triggers the single save after the loop.
            changed = true;
        }

        if (changed) {
            JsonPrefsWriter.saveJsonString(mappings, this.prefsProvider.getPrefs().edit(), mappingsKey);
        }
    }

    /**
     * Builds three digit maps and puts them into the stored root, replacing the earlier ones. The
     * first covers positions 1 to 11, the second 2 to 11, and the third 1 to 2. Each position
     * holds the digit at that 1-based index, or 0 when the string is null, blank or too short; for
     * example, third "7" gives {"1":7,"2":0}. Other keys in the root are kept, and unlike
     * storeCodeDigits it always saves.
     */
    public final void storeDigitSettings(String first, String second, String third) throws JSONException {
        int thirdLen = -1;
        int firstLen = (first != null && !ConsentPrefsUtil.isBlank(first)) ? first.length() : -1;
        int secondLen = (second != null && !ConsentPrefsUtil.isBlank(second)) ? second.length() : -1;
        if (third != null && !ConsentPrefsUtil.isBlank(third)) {
            thirdLen = third.length();
        }

        SharedPreferences prefs = this.configStore.store.getPrefs();
        String defaultJson = StringDecoder.decode("5y1b");
        String storeKey = StringDecoder.decode("5y1k");
        String jsonStored = prefs.getString(storeKey, defaultJson);

        JSONObject storedRoot;
        // A blank stored string starts a new root, while one that fails to parse throws
        // JSONException.
        if (!ConsentPrefsUtil.isBlank(jsonStored)) {
            storedRoot = new JSONObject(jsonStored);
        } else {
            storedRoot = null;
        }

        if (storedRoot == null) storedRoot = new JSONObject();

        JSONObject firstJson = new JSONObject();
        JSONObject secondJson = new JSONObject();
        JSONObject thirdJson = new JSONObject();

        for (int i = 1; i <= 11; i++) {
            String keyN = String.valueOf(i);
            int v = (first != null && !ConsentPrefsUtil.isBlank(first) && i > 0 && i <= firstLen)
                    ? Integer.parseInt(String.valueOf(first.charAt(i - 1)))
                    : 0;
            firstJson.put(keyN, v);
        }

        for (int i = 2; i <= 11; i++) {
            String keyN = String.valueOf(i);
            int v = (second != null && !ConsentPrefsUtil.isBlank(second) && i > 0 && i <= secondLen)
                    ? Integer.parseInt(String.valueOf(second.charAt(i - 1)))
                    : 0;
            secondJson.put(keyN, v);
        }

        for (int i = 1; i <= 2; i++) {
            String keyN = String.valueOf(i);
            int v = (third != null && !ConsentPrefsUtil.isBlank(third) && i > 0 && i <= thirdLen)
                    ? Integer.parseInt(String.valueOf(third.charAt(i - 1)))
                    : 0;
            thirdJson.put(keyN, v);
        }

        storedRoot.put(StringDecoder.decode("5y1I"), firstJson);
        storedRoot.put(StringDecoder.decode("5y1j"), secondJson);
        storedRoot.put(StringDecoder.decode("5y1z"), thirdJson);

        // Saved through prefsProvider, although the read above went through configStore's store.
        JsonPrefsWriter.saveJsonString(storedRoot, this.prefsProvider.getPrefs().edit(), storeKey);
    }
}
