/*
 * Assembles one combined consent string from per-section strings kept in the default shared
 * preferences, and applies the matching block of a server configuration. updateGppString checks
 * the enabled flag in the SharedStore and collects section ids 2, 6 and 7 to 12 into a list. It
 * turns that list into a header through IntRangeEncoder and IabTcfPreferences.binaryToBase64,
 * joins the header with the section texts, and passes the string, the id list and a flags string
 * from buildSectionFlags to GppStore.saveConsentIds. applyServerConfig writes the new enabled flag
 * and raw config, then backs up, restores, removes or migrates stored keys through GppStore and
 * IabTcfPreferences depending on the old and new flags, and may call updateGppString.
 * getStoredConfig and hasGppString are the read helpers both paths rely on.
 */
package consent.sdk.publishers.headless.gpp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Set;

import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import privacy.cmp.sdk.core.internal.JsonUtils;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.BoolPrefsReader;
import privacy.cmp.sdk.core.internal.BooleanUtils;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentLogHelper;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SafeLogger;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.IabTcfPreferences;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.JsonPrefsWriter;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.PreferenceWriter2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.PrefsFactory;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SettingsCheck;
import app.privacy.sdk.core.internal.logging.Logger2;
import app.privacy.sdk.core.internal.storage.PreferencesMigrator;
import app.privacy.sdk.core.internal.storage.ProfileManager;
import com.app.privacy.sdk.internal.storage.DualEditor;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;
import com.app.privacy.sdk.internal.storage.PreferenceStore;
import com.app.privacy.sdk.internal.storage.SharedStore;

/**
 * Builds and stores the GPP string from the stored section strings and applies the GPP part of the server config.
 */
public final class GppStringHandler {
    /**
     * Used for every preference lookup; no preference values are cached in fields, so each call
     * rereads the current stored state.
     */
    public final Context context;
    /**
     * Holds the enabled flag, template type and saved server config; applyServerConfig writes the
     * enabled flag here and updateGppString and buildSectionFlags read it back.
     */
    public final SharedStore prefs;
    /**
     * Receives the finished string through saveConsentIds and carries out the backup, import,
     * export and key removal steps that applyServerConfig chooses.
     */
    public final GppStore gppSaver;

    /**
     * Both stores are built from the same context, so the handler and its GppStore work on the
     * same application's preference files.
     */
    public GppStringHandler(Context context) {
        this.context = context;
        this.prefs = new SharedStore(context);
        this.gppSaver = new GppStore(context);
    }

    /**
     * Returns sectionPart, then a decoded separator, then existing; when existing is blank it
     * returns sectionPart alone, so an empty section adds no separator. Nesting therefore puts the
     * innermost argument first: joinSection("B", joinSection("A", "H")) gives H, sep, A, sep, B,
     * and with A blank it gives H, sep, B.
     */
    public static String joinSection(String existing, String sectionPart) {
        return !ConsentPrefsUtil.isBlank(existing) ? sectionPart + StringDecoder.decode("5mZ") + existing : sectionPart;
    }

    /**
     * Records newSectionId in the caller's list only when str is non-blank and then returns str
     * unchanged; a blank str is replaced by a decoded fallback and its id is not recorded. Because
     * the list is mutated in place, the order of calls fixes the order of ids in the list.
     */
    public static String addSectionId(String str, ArrayList sections, int newSectionId) {
        if (!ConsentPrefsUtil.isBlank(str)) {
            sections.add(Integer.valueOf(newSectionId));
        } else {
            str = StringDecoder.decode("5my");
        }
        return str;
    }

    /**
     * Starts the builder from a decoded start value and appends the first id directly, because the
     * builder still equals that start value; every later id is preceded by a decoded separator.
     * For ids [2, 6, 7] the result is start, "2", sep, "6", sep, "7"; an empty list returns just
     * the start value.
     */
    public static String sectionIdsToString(ArrayList<Integer> sections) {
        String str = StringDecoder.decode("5me");
        StringBuilder sb = new StringBuilder(str);
        for (int i = 0; i < sections.size(); i++) {
            String sectionIdStr = sections.get(i).toString();
            if (sb.toString().equals(str)) {
                sb.append(sectionIdStr);
            } else {
                sb.append(StringDecoder.decode("5m2")).append(sectionIdStr);
            }
        }
        return sb.toString();
    }

    /**
     * Appends sectionIdStr only when it equals the decimal text of section and condition is true,
     * adding a decoded separator first unless sb is blank. For example ("8", 8, true) on a builder
     * holding "2" gives "2", sep, "8", while ("8", 7, true) leaves sb unchanged.
     */
    public static void appendIfMatch(String sectionIdStr, int section, boolean condition, StringBuilder sb) {
        if (sectionIdStr.equals(String.valueOf(section)) && condition) {
            if (ConsentPrefsUtil.isBlank(sb.toString())) {
                sb.append(sectionIdStr);
            } else {
                sb.append(StringDecoder.decode("5mn")).append(sectionIdStr);
            }
        }
    }

    /**
     * Rebuilds and saves the combined string from the sections currently stored. Every exception
     * inside is caught and only logged, so the call never throws, and a failure leaves the
     * previously saved value in place.
     */
    public final void updateGppString() {
        String str = StringDecoder.decode("5mQ");
        String str2 = StringDecoder.decode("5m9");
        String str3 = StringDecoder.decode("5m3");
        String templatePrefix = StringDecoder.decode("5mq");
        try {
            // When the SharedStore flag is off, the method returns before reading any section, and
            // any string saved earlier is left as it was.
            if (!this.prefs.getPrefs().getBoolean("OT_GPP_IS_ENABLED", false)) {
                Logger2.log(str3, 5, "Gpp disabled for this region, not computing Gpp string.");
                return;
            }
            StringBuilder sb = new StringBuilder(templatePrefix);
            Context ctx = this.context;
            SharedPreferences bridgeRef = ctx.getSharedPreferences(str2, 0);
            boolean multiProfile = SettingsCheck.isAvailable(ctx);
            String dataKey = StringDecoder.decode("5mX");
            String str4 = StringDecoder.decode("5mr");
            if (multiProfile) {
                String rawBase64FromPrefs = bridgeRef.getString(dataKey, str4);
                new DualSharedPreferences(ctx, bridgeRef, rawBase64FromPrefs);
            }
            SharedStore store = this.prefs;
            String otTemplate = store.getPrefs().getString("OT_TEMPLATE_TYPE", str4);
            String otTemplate2 = ConsentPrefsUtil.isBlank(otTemplate) ? str4 : otTemplate;
            // The builder sb is used only for this debug message: the USNATIONAL flag, when set,
            // takes priority over the stored template type, and a blank template type falls back
            // to str4.
            Logger2.log("GPPStringHandler", 3,
                    sb.append(store.getPrefs().getBoolean("OT_USE_GPP_USNATIONAL", false) ? "USNATIONAL" : otTemplate2)
                            .toString());
            // Collects section ids in the order the sections are found; the same list drives the
            // header encoding, the saved id list and the flags.
            ArrayList<Integer> arrayList = new ArrayList<>();
            String rawTcfJsonWithSections = PreferenceManager.getDefaultSharedPreferences(this.context).getString(str, str4);
            String gpp2Str;
            // Section 2 is listed when the value under key str is non-blank; its text is then read
            // from that key, falling back to IABTCF_TCString and finally to str4.
            if (!ConsentPrefsUtil.isBlank(ConsentPrefsUtil.isBlank(rawTcfJsonWithSections) ? str4 : rawTcfJsonWithSections)) {
                arrayList.add(Integer.valueOf(2));
                SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
                gpp2Str = defaultPrefs.getString(str, str4);
                if (ConsentPrefsUtil.isBlank(gpp2Str)) {
                    gpp2Str = defaultPrefs.getString("IABTCF_TCString", str4);
                }
                if (ConsentPrefsUtil.isBlank(gpp2Str)) {
                    gpp2Str = str4;
                }
            } else {
                gpp2Str = str4;
            }
            String gpp6Str;
            // Section 6 is listed when hasGppString reports a usable value; its text comes from
            // IABGPP_6_String, falling back to IABUSPrivacy_String and then to str4.
            if (hasGppString()) {
                arrayList.add(Integer.valueOf(6));
                Context ctx2 = this.context;
                SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(ctx2);
                SharedPreferences bridge2 = ctx2.getSharedPreferences(str2, 0);
                if (SettingsCheck.isAvailable(ctx2)) {
                    String rawBase64FromPrefs2 = bridge2.getString(dataKey, str4);
                    new DualSharedPreferences(ctx2, bridge2, rawBase64FromPrefs2);
                }
                gpp6Str = defaults.getString("IABGPP_6_String", str4);
                if (ConsentPrefsUtil.isBlank(gpp6Str)) {
                    gpp6Str = defaults.getString("IABUSPrivacy_String", str4);
                }
                if (ConsentPrefsUtil.isBlank(gpp6Str)) {
                    gpp6Str = str4;
                }
            } else {
                gpp6Str = str4;
            }
            // Sections 7 to 12 are listed only when their own IABGPP_n_String is non-blank. 12 is
            // read before 11; the header's encoder sorts the id list, so the id list, the header
            // and the flags still list 11 before 12.
            String gpp7Str2 = addSectionId(PreferenceManager.getDefaultSharedPreferences(this.context).getString("IABGPP_7_String", str4),
                    arrayList, 7);
            String gpp8Str2 = addSectionId(PreferenceManager.getDefaultSharedPreferences(this.context).getString("IABGPP_8_String", str4),
                    arrayList, 8);
            String gpp9Str2 = addSectionId(PreferenceManager.getDefaultSharedPreferences(this.context).getString("IABGPP_9_String", str4),
                    arrayList, 9);
            String gpp10Str2 = addSectionId(PreferenceManager.getDefaultSharedPreferences(this.context).getString("IABGPP_10_String", str4),
                    arrayList, 10);
            String gpp12Str2 = addSectionId(PreferenceManager.getDefaultSharedPreferences(this.context).getString("IABGPP_12_String", str4),
                    arrayList, 12);
            String finalSection11 = addSectionId(PreferenceManager.getDefaultSharedPreferences(this.context).getString("IABGPP_11_String", str4),
                    arrayList, 11);
            // With no section found, nothing is encoded or saved, so the previously stored string
            // remains.
            if (arrayList.isEmpty()) {
                Logger2.log(str3, 6, "createGppString: Cannot create gpp string as no sections found");
                return;
            }
            // The encoder is built from the id list; decodeKeys combines its encodedMap and keys
            // into a bit string, and binaryToBase64 turns that bit string into the header text.
            IntRangeEncoder intRangeEncoder = new IntRangeEncoder(arrayList);
            String array2Str = IabTcfPreferences.binaryToBase64(IntRangeEncoder.decodeKeys(intRangeEncoder.encodedMap, intRangeEncoder.keys));
            // Only a non-blank header leads to saving; otherwise the method ends without writing
            // or logging anything.
            if (!ConsentPrefsUtil.isBlank(array2Str)) {
                // The header comes first, followed by the sections in the order 2, 6, 7, 8, 9, 10, 11, 12
                String finalGpp = joinSection(gpp12Str2, joinSection(finalSection11, joinSection(gpp10Str2, joinSection(gpp9Str2,
                        joinSection(gpp8Str2, joinSection(gpp7Str2, joinSection(gpp6Str, joinSection(gpp2Str, array2Str))))))));
                String sections = sectionIdsToString(arrayList);
                // Flags can list fewer ids than the id list, because buildSectionFlags appends an
                // id only when that section's own condition holds.
                String sbFlags = buildSectionFlags(arrayList);
                this.gppSaver.saveConsentIds(finalGpp, sections, sbFlags);
            }
        } catch (Exception e) {
            // The exception text is appended after a decoded prefix; only the exception's string
            // form is logged.
            Logger2.log(str3, 6, new StringBuilder(StringDecoder.decode("5m0")).append(e).toString());
        }
    }

    /**
     * Applies the block under one decoded key of json, and only when that block and its nested
     * parameters object are both non-empty. allowOverwrite and skipTcfSetup gate the migrator run,
     * the export backup and the final migrate or import step. The earlier steps are chosen by the
     * old enabled flag, the new one, the stored config and which keys exist in the default
     * preferences.
     */
    public final void applyServerConfig(JSONObject json, boolean allowOverwrite, boolean skipTcfSetup) {
        boolean gppStateChanged;
        JSONObject gppConfig = json.optJSONObject(StringDecoder.decode("5mD"));
        if (!JsonUtils.isEmpty(gppConfig)) {
            JSONObject gppParams = gppConfig.optJSONObject(StringDecoder.decode("5mE"));
            if (!JsonUtils.isEmpty(gppParams)) {
                // optBoolean yields false when the field is missing, so a parameters object
                // without it is treated as a request to disable.
                boolean isEnabled = gppParams.optBoolean(StringDecoder.decode("5mY"));
                SharedPreferences storePrefs = this.prefs.getPrefs();
                String enabledKey = StringDecoder.decode("5mK");
                // Read before the new value is written further down, so it holds the previous
                // state; the enabled-to-disabled transition is detected from it.
                boolean wasEnabled = storePrefs.getBoolean(enabledKey, false);
                // Read before the new config is saved, so this is the previously stored config,
                // and it is what the backup steps below receive.
                JSONObject storedConfig = getStoredConfig();
                if (wasEnabled && !isEnabled) {
                    this.gppSaver.backupGppData(storedConfig);
                }
                SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
                String key = StringDecoder.decode("5mo");
                String defaultValue = StringDecoder.decode("5mt");
                String tcfConsent = defaultPrefs.getString(key, defaultValue);
                // True when the value under key is non-blank after blank values are replaced by
                // defaultValue.
                boolean isTcfConsentEnabled = !ConsentPrefsUtil.isBlank(ConsentPrefsUtil.isBlank(tcfConsent) ? defaultValue : tcfConsent);
                String logTag = StringDecoder.decode("5m1");
                String logGppUs = StringDecoder.decode("5mL");
                String gppUsNationalKey = StringDecoder.decode("5ma");
                String bridgeSuffix = StringDecoder.decode("5mg");
                String bridgePrefsName = StringDecoder.decode("5mU");
                String bridgeUseKey = StringDecoder.decode("5md");
                String bridgeDataKey = StringDecoder.decode("5mh");
                String defaultInstanceName = StringDecoder.decode("5mu");
                // When that value exists and the new config enables the feature, the old config
                // goes to IabTcfPreferences.backupPreferences with GppStore's storage. The
                // usnational flag is read from the base file, or from a DualSharedPreferences over
                // it when the bridge-use flag is true.
                if (isTcfConsentEnabled && isEnabled) {
                    GppStore gppStore = this.gppSaver;
                    Context ctx = gppStore.context;
                    SharedPreferences base = ctx.getSharedPreferences(bridgePrefsName, 0);
                    SharedPreferences bridgeRef = ctx.getSharedPreferences(bridgeSuffix.concat(defaultInstanceName), 0);
                    SharedPreferences chosen = base;
                    if (BoolPrefsReader.getBooleanPref(Boolean.FALSE, bridgeRef, bridgeUseKey)) {
                        String rawBase64FromPrefs = base.getString(bridgeDataKey, defaultValue);
                        chosen = new DualSharedPreferences(ctx, base, rawBase64FromPrefs);
                    }
                    boolean usntust = chosen.getBoolean(gppUsNationalKey, false);
                    Logger2.log(logGppUs, 3, new StringBuilder(logTag).append(usntust).toString());
                    IabTcfPreferences instance = IabTcfPreferences.getInstance(usntust);
                    Context ctx2 = gppStore.context;
                    PreferenceStore storage = gppStore.storage;
                    instance.getClass();
                    IabTcfPreferences.backupPreferences(ctx2, storedConfig, storage);
                }
                String defaultValue3 = StringDecoder.decode("5mH");
                // Disabling clears GppStore's keys only when the default preferences already
                // contain the key named by defaultValue3.
                if (!isEnabled && PreferenceManager.getDefaultSharedPreferences(this.context).contains(defaultValue3)) {
                    this.gppSaver.removeAllKeys();
                }
                String logEnabledTag = StringDecoder.decode("5mc");
                String gppLogTag = StringDecoder.decode("5mV");
                ConsentLogHelper.logBoolean(logEnabledTag, isEnabled, gppLogTag, 3);
                // apply updates the in-memory preferences at once, so the read of enabledKey below
                // already sees isEnabled.
                this.prefs.getPrefs().edit().putBoolean(enabledKey, isEnabled).apply();
                Logger2.log(gppLogTag, 3, new StringBuilder(StringDecoder.decode("5m8")).append(gppConfig).toString());
                // Saves the raw config through a fresh editor after the flag write, before any of
                // the restore or migration steps below run.
                JsonPrefsWriter.saveJsonString(gppConfig, this.prefs.getPrefs().edit(), StringDecoder.decode("5mO"));
                String gpp2Str = this.prefs.getPrefs().getString(StringDecoder.decode("5mA"), defaultValue);
                // A blank stored value is replaced by defaultValue before BooleanUtils.isTrue
                // decides the flag.
                boolean consentEnabledFromPrefs = BooleanUtils.isTrue(ConsentPrefsUtil.isBlank(gpp2Str) ? defaultValue : gpp2Str);
                boolean tcfConsentEnabled = this.prefs.getPrefs().getBoolean(StringDecoder.decode("5mm"), false);
                boolean cachedIsEnabled = this.prefs.getPrefs().getBoolean(enabledKey, false);
                boolean storedConfigEmpty = JsonUtils.isEmpty(getStoredConfig());
                SharedPreferences defaultPrefsSnapshot = PreferenceManager.getDefaultSharedPreferences(this.context);
                String legacyGpp = StringDecoder.decode("5mW");
                String oldenc = StringDecoder.decode("5mw");
                String oldenc2 = StringDecoder.decode("5mJ");
                String key6 = StringDecoder.decode("5mb");
                String legacyGpp2 = StringDecoder.decode("5mk");
                // The restore branch runs only when a stored config exists, the feature is enabled
                // and the default preferences lack the defaultValue3 key; taking it sets
                // gppStateChanged so the block below is skipped.
                if (!storedConfigEmpty && cachedIsEnabled && !defaultPrefsSnapshot.contains(defaultValue3)) {
                    JSONObject storedConfig2 = getStoredConfig();
                    GppStore gppStore = this.gppSaver;
                    // With the flag set the whole stored config is imported; otherwise only typed
                    // keys are copied one by one in the loop below.
                    if (consentEnabledFromPrefs) {
                        gppStore.importFromJson(storedConfig2);
                    } else {
                        for (String key8 : (Set<String>) gppStore.keyTypes.keySet()) {
                            // Together the checks keep a key only when it is non-blank, does not
                            // start with the decoded prefix and is not oldenc2; the inner isBlank
                            // test is always false at that point.
                            if (!ConsentPrefsUtil.isBlank(key8)
                                    && ((ConsentPrefsUtil.isBlank(key8)
                                    || !key8.startsWith(StringDecoder.decode("5mI"))) && !key8.equals(oldenc2))) {
                                // Only TYPE_INT and TYPE_STRING keys present in the JSON are
                                // written; a key of any other type, or one missing from the JSON,
                                // is left untouched.
                                Integer keyType = (Integer) gppStore.keyTypes.get(key8);
                                if (storedConfig2.has(key8) && GppStore.TYPE_INT.equals(keyType)) {
                                    PreferenceStore storage2 = gppStore.storage;
                                    int intValue = storedConfig2.optInt(key8);
                                    storage2.prefs.edit().putInt(key8, intValue).apply();
                                }
                                if (storedConfig2.has(key8) && GppStore.TYPE_STRING.equals(keyType)) {
                                    PreferenceStore storage3 = gppStore.storage;
                                    String stringValue = storedConfig2.optString(key8);
                                    PreferenceWriter2.saveString(storage3.prefs, key8, stringValue);
                                }
                            }
                        }
                    }
                    GppStore otGppStore2 = this.gppSaver;
                    otGppStore2.getClass();
                    // A stored key6 value equal to oldenc leads to removal of the legacyGpp2 key
                    // from the default preferences; any other present value is copied into storage
                    // instead.
                    if (storedConfig2.optString(key6).equals(oldenc)) {
                        Context ctx5 = otGppStore2.context;
                        PreferenceManager.getDefaultSharedPreferences(ctx5);
                        SharedPreferences bridgeRef = ctx5.getSharedPreferences(bridgePrefsName, 0);
                        SharedPreferences base = ctx5.getSharedPreferences(bridgeSuffix.concat(defaultInstanceName), 0);
                        if (BoolPrefsReader.getBooleanPref(Boolean.FALSE, base, bridgeUseKey)) {
                            String rawBase64FromPrefs2 = bridgeRef.getString(bridgeDataKey, defaultValue);
                            StringBuilder ctx6 = new StringBuilder(legacyGpp);
                            ProfileManager profileManager = new ProfileManager(ctx5);
                            // The profile file name is legacyGpp plus the found profile id, or
                            // plus getOrCreateProfileId's id when findProfileId returns null.
                            String profileId = profileManager.findProfileId(rawBase64FromPrefs2);
                            SharedPreferences profilePrefs = ctx5.getSharedPreferences(ctx6.append(profileId == null
                                    ? profileManager.getOrCreateProfileId() : profileId).toString(), 0);
                            bridgeRef.edit();
                            profilePrefs.edit();
                        }
                        SharedPreferences defaults2 = PreferenceManager.getDefaultSharedPreferences(ctx5);
                        if (defaults2.contains(legacyGpp2)) {
                            defaults2.edit().remove(legacyGpp2).apply();
                        }
                    } else if (storedConfig2.has(key6)) {
                        PreferenceStore storage4 = otGppStore2.storage;
                        String stringValue2 = storedConfig2.optString(key6);
                        PreferenceWriter2.saveString(storage4.prefs, key6, stringValue2);
                    }
                    // Each of the following six string keys is copied only when present in the
                    // stored config, so absent keys keep whatever is already stored.
                    String key12 = StringDecoder.decode("5mj");
                    if (storedConfig2.has(key12)) {
                        PreferenceStore storage5 = otGppStore2.storage;
                        String stringValue3 = storedConfig2.optString(key12);
                        PreferenceWriter2.saveString(storage5.prefs, key12, stringValue3);
                    }
                    String key13 = StringDecoder.decode("5mz");
                    if (storedConfig2.has(key13)) {
                        PreferenceStore storage6 = otGppStore2.storage;
                        String stringValue4 = storedConfig2.optString(key13);
                        PreferenceWriter2.saveString(storage6.prefs, key13, stringValue4);
                    }
                    String key14 = StringDecoder.decode("5mT");
                    if (storedConfig2.has(key14)) {
                        PreferenceStore storage7 = otGppStore2.storage;
                        String stringValue5 = storedConfig2.optString(key14);
                        PreferenceWriter2.saveString(storage7.prefs, key14, stringValue5);
                    }
                    String key15 = StringDecoder.decode("5m7");
                    if (storedConfig2.has(key15)) {
                        PreferenceStore storage8 = otGppStore2.storage;
                        String stringValue6 = storedConfig2.optString(key15);
                        PreferenceWriter2.saveString(storage8.prefs, key15, stringValue6);
                    }
                    String key16 = StringDecoder.decode("5mi");
                    if (storedConfig2.has(key16)) {
                        PreferenceStore storage9 = otGppStore2.storage;
                        String stringValue7 = storedConfig2.optString(key16);
                        PreferenceWriter2.saveString(storage9.prefs, key16, stringValue7);
                    }
                    String key17 = StringDecoder.decode("5mB");
                    if (storedConfig2.has(key17)) {
                        PreferenceStore storage10 = otGppStore2.storage;
                        String stringValue8 = storedConfig2.optString(key17);
                        PreferenceWriter2.saveString(storage10.prefs, key17, stringValue8);
                    }
                    // The string is rebuilt here only with the flag set, while gppStateChanged
                    // becomes true either way.
                    if (consentEnabledFromPrefs) {
                        updateGppString();
                    }
                    gppStateChanged = true;
                } else {
                    gppStateChanged = false;
                }
                // Runs when the feature is enabled but nothing was restored above; it may migrate
                // TCF keys, may convert a legacy value, and always ends by rebuilding the string.
                if (cachedIsEnabled && !gppStateChanged) {
                    // Migration needs the flag, the presence of key and the absence of oldenc2 in
                    // the default-preferences instance held since before the restore step.
                    if (consentEnabledFromPrefs && (defaultPrefsSnapshot.contains(key) && !defaultPrefsSnapshot.contains(oldenc2))) {
                        Context ctx = this.context;
                        SharedPreferences base = ctx.getSharedPreferences(bridgePrefsName, 0);
                        SharedPreferences bridgeRef = PrefsFactory.openPreferences(ctx, defaultInstanceName);
                        SharedPreferences chosen = base;
                        if (BoolPrefsReader.getBooleanPref(Boolean.FALSE, bridgeRef, bridgeUseKey)) {
                            String rawBase64FromPrefs3 = base.getString(bridgeDataKey, defaultValue);
                            chosen = new DualSharedPreferences(ctx, base, rawBase64FromPrefs3);
                        }
                        boolean boolean2 = chosen.getBoolean(gppUsNationalKey, false);
                        Logger2.log(logGppUs, 3, new StringBuilder(logTag).append(boolean2).toString());
                        IabTcfPreferences instance2 = IabTcfPreferences.getInstance(boolean2);
                        Context ctx9 = this.context;
                        instance2.getClass();
                        IabTcfPreferences.migrateToNewKeys(ctx9);
                    }
                    // Legacy conversion applies only when the flag read at the start is set,
                    // legacyGpp2 exists and key6 has not been written yet.
                    if (tcfConsentEnabled && defaultPrefsSnapshot.contains(legacyGpp2) && !defaultPrefsSnapshot.contains(key6)) {
                        Context ctx10 = this.context;
                        SharedPreferences defaults3 = PreferenceManager.getDefaultSharedPreferences(ctx10);
                        SharedPreferences base = ctx10.getSharedPreferences(bridgePrefsName, 0);
                        SharedPreferences bridgeRef = PrefsFactory.openPreferences(ctx10, defaultInstanceName);
                        if (BoolPrefsReader.getBooleanPref(Boolean.FALSE, bridgeRef, bridgeUseKey)) {
                            String rawBase64FromPrefs4 = base.getString(bridgeDataKey, defaultValue);
                            SharedPreferences profilePrefs = ctx10.getSharedPreferences(new StringBuilder(legacyGpp)
                                    .append(new ProfileManager(ctx10).getProfileIdOrDefault(rawBase64FromPrefs4)).toString(),
                                    0);
                            new DualEditor(base, profilePrefs);
                        }
                        String legacyGppData = defaults3.getString(legacyGpp2, defaultValue);
                        // A legacy value equal to oldenc is dropped instead of converted.
                        if (legacyGppData.equals(oldenc)) {
                            SharedPreferences defaults4 = PreferenceManager.getDefaultSharedPreferences(ctx10);
                            if (defaults4.contains(legacyGpp2)) {
                                defaults4.edit().remove(legacyGpp2).apply();
                            }
                        } else if (!ConsentPrefsUtil.isBlank(legacyGppData)) {
                            if (legacyGppData.equals(oldenc)) {
                                SharedPreferences defaults5 = PreferenceManager.getDefaultSharedPreferences(ctx10);
                                if (defaults5.contains(legacyGpp2)) {
                                    defaults5.edit().remove(legacyGpp2).apply();
                                }
                            } else {
                                // The legacy value is copied to key6 with 1 stored under key20,
                                // and its characters at indices 1, 2 and 3 are saved as
                                // one-character strings: "abcd" gives "b", "c" and "d". A value
                                // shorter than four characters throws
                                // StringIndexOutOfBoundsException, which is not caught in this
                                // method.
                                SharedPreferences defaults6 = PreferenceManager.getDefaultSharedPreferences(ctx10);
                                defaults6.edit().putString(key6, legacyGppData).apply();
                                String key20 = StringDecoder.decode("5ms");
                                defaults6.edit().putInt(key20, 1).apply();
                                String substring = String.valueOf(legacyGppData.charAt(1));
                                defaults6.edit().putString(StringDecoder.decode("5ml"), substring).apply();
                                String substring2 = String.valueOf(legacyGppData.charAt(2));
                                defaults6.edit().putString(StringDecoder.decode("5mN"), substring2).apply();
                                String substring3 = String.valueOf(legacyGppData.charAt(3));
                                PreferenceWriter2.saveString(defaults6, StringDecoder.decode("5m6"), substring3);
                            }
                        }
                    }
                    // The string is rebuilt whether or not the migration or conversion above ran.
                    updateGppString();
                }
                // Without allowOverwrite, an enabled feature with the flag set migrates TCF keys
                // when key is present; otherwise, if no restore ran and oldenc2 is present, the
                // stored config is imported.
                if (cachedIsEnabled && consentEnabledFromPrefs && !allowOverwrite && defaultPrefsSnapshot.contains(key)) {
                    Context ctx = this.context;
                    SharedPreferences base = ctx.getSharedPreferences(bridgePrefsName, 0);
                    SharedPreferences bridgeRef = PrefsFactory.openPreferences(ctx, defaultInstanceName);
                    SharedPreferences chosen = base;
                    if (BoolPrefsReader.getBooleanPref(Boolean.FALSE, bridgeRef, bridgeUseKey)) {
                        String rawBase64FromPrefs5 = base.getString(bridgeDataKey, defaultValue);
                        chosen = new DualSharedPreferences(ctx, base, rawBase64FromPrefs5);
                    }
                    boolean boolean3 = chosen.getBoolean(gppUsNationalKey, false);
                    Logger2.log(logGppUs, 3, new StringBuilder(logTag).append(boolean3).toString());
                    IabTcfPreferences instance3 = IabTcfPreferences.getInstance(boolean3);
                    Context ctx12 = this.context;
                    instance3.getClass();
                    IabTcfPreferences.migrateToNewKeys(ctx12);
                } else if (!gppStateChanged && cachedIsEnabled && consentEnabledFromPrefs && !allowOverwrite
                        && defaultPrefsSnapshot.contains(oldenc2)) {
                    JSONObject storedConfig3 = getStoredConfig();
                    this.gppSaver.importFromJson(storedConfig3);
                }
                Context ctx2 = this.context;
                // With allowOverwrite and without skipTcfSetup the migrator runs on the profile
                // data from the bridge file; its failures are logged and do not stop the steps
                // after it.
                if (!skipTcfSetup && allowOverwrite) {
                    PreferencesMigrator migrator = new PreferencesMigrator(ctx2);
                    String rawBase64FromPrefs6 = ctx2.getSharedPreferences(bridgeSuffix.concat(defaultInstanceName), 0)
                            .getString(bridgeDataKey, defaultValue);
                    try {
                        migrator.migrateAndApply(rawBase64FromPrefs6, true, true, false, false, false, true);
                    } catch (Exception e) {
                        ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("5mS")),
                                StringDecoder.decode("5mP"), 6);
                    }
                }
                // Enabling with allowOverwrite and without skipTcfSetup passes the stored config
                // to exportToJson, saves its serialized form as OT_GPP_DATA_BACKUP, and only then
                // calls removeKeysWithPrefix.
                if (isEnabled && !skipTcfSetup && allowOverwrite) {
                    JSONObject storedConfig4 = getStoredConfig();
                    GppStore otGppStore3 = this.gppSaver;
                    otGppStore3.getClass();
                    try {
                        otGppStore3.exportToJson(storedConfig4);
                        Context ctx14 = otGppStore3.context;
                        SharedPreferences base = ctx14.getSharedPreferences(new StringBuilder(bridgeSuffix).append(defaultInstanceName)
                                .toString(), 0);
                        SharedPreferences chosen = base;
                        // Here the bridge-use flag is read as a string and tested with
                        // BooleanUtils.isTrue, unlike the getBooleanPref reads elsewhere in this
                        // method.
                        if (BooleanUtils.isTrue(ctx14.getSharedPreferences(bridgeSuffix.concat(defaultInstanceName), 0)
                                .getString(bridgeUseKey, Boolean.FALSE.toString()))) {
                            String rawBase64FromPrefs7 = base.getString(bridgeDataKey, defaultValue);
                            chosen = new DualSharedPreferences(ctx14, base, rawBase64FromPrefs7);
                        }
                        chosen.edit().putString("OT_GPP_DATA_BACKUP", storedConfig4.toString()).apply();
                        otGppStore3.removeKeysWithPrefix();
                    } catch (JSONException e2) {
                        SafeLogger.logException(StringDecoder.decode("5m54"), e2, gppLogTag, 6);
                    }
                }
            }
        }
    }

    /**
     * Builds the flags string by testing each listed id against its own condition; since an id
     * matches only one section number, each id is appended at most once. Section 2 depends on the
     * SharedStore template value being true and section 6 on the usnational flag. Sections 7 to 12
     * compare an effective template value against decoded constants; section 8 accepts either of
     * two values.
     */
    public final String buildSectionFlags(ArrayList<Integer> sections) {
        String emptyValue = StringDecoder.decode("5m55");
        StringBuilder sb2 = new StringBuilder(emptyValue);
        SharedPreferences storePrefs = this.prefs.getPrefs();
        String templateKey = StringDecoder.decode("5m5R");
        String cachedTemplate = storePrefs.getString(templateKey, emptyValue);
        if (ConsentPrefsUtil.isBlank(cachedTemplate)) {
            cachedTemplate = emptyValue;
        }
        boolean gppUsNational = this.prefs.getPrefs().getBoolean(StringDecoder.decode("5m5f"), false);
        for (int i = 0; i < sections.size(); i++) {
            String sectionIdStr = sections.get(i).toString();
            // Id 2 is appended with no separator; updateGppString adds 2 first when present, so it
            // is the first id appended.
            if (sectionIdStr.equals(String.valueOf(2)) && BooleanUtils.isTrue(cachedTemplate)) {
                sb2.append(sectionIdStr);
            }
            appendIfMatch(sectionIdStr, 6, gppUsNational, sb2);

            Context ctx = this.context;
            String prefsName = StringDecoder.decode("5m5G");
            // The effective value comes from the named file, or from a DualSharedPreferences over
            // it when SettingsCheck.isAvailable is true; a blank value becomes emptyValue, and a
            // set override flag replaces it with overrideType.
            SharedPreferences bridgeRef = ctx.getSharedPreferences(prefsName, 0);
            boolean isAvailable = SettingsCheck.isAvailable(ctx);
            String dataKey = StringDecoder.decode("5m5C");
            SharedPreferences base = bridgeRef;
            if (isAvailable) {
                String rawBase64FromPrefs = bridgeRef.getString(dataKey, emptyValue);
                base = new DualSharedPreferences(ctx, bridgeRef, rawBase64FromPrefs);
            }
            String effectiveTcfString = base.getString(templateKey, emptyValue);
            if (ConsentPrefsUtil.isBlank(effectiveTcfString)) {
                effectiveTcfString = emptyValue;
            }
            String overrideKey = StringDecoder.decode("5m5v");
            boolean isOverridden = base.getBoolean(overrideKey, false);
            String overrideType = StringDecoder.decode("5m5F");
            if (isOverridden) {
                effectiveTcfString = overrideType;
            }
            // Section 7 is the section that compares against overrideType itself, so a set
            // override flag satisfies this condition.
            appendIfMatch(sectionIdStr, 7, overrideType.equalsIgnoreCase(effectiveTcfString), sb2);

            Context ctx3 = this.context;
            SharedPreferences bridgeRefForSection8 = ctx3.getSharedPreferences(prefsName, 0);
            SharedPreferences base2 = bridgeRefForSection8;
            if (SettingsCheck.isAvailable(ctx3)) {
                String rawBase64FromPrefs2 = bridgeRefForSection8.getString(dataKey, emptyValue);
                base2 = new DualSharedPreferences(ctx3, bridgeRefForSection8, rawBase64FromPrefs2);
            }
            String effectiveTcfString2 = base2.getString(templateKey, emptyValue);
            if (ConsentPrefsUtil.isBlank(effectiveTcfString2)) {
                effectiveTcfString2 = emptyValue;
            }
            if (base2.getBoolean(overrideKey, false)) {
                effectiveTcfString2 = overrideType;
            }
            boolean gppEnabledForSection8;
            // The effective value is looked up again from the same file, so section 8 holds when
            // it matches the decoded constant here or, failing that, the second constant checked
            // below.
            if (!StringDecoder.decode("5m5M").equalsIgnoreCase(effectiveTcfString2)) {
                Context ctx4 = this.context;
                SharedPreferences bridgeRefForSection82 = ctx4.getSharedPreferences(prefsName, 0);
                SharedPreferences base3 = bridgeRefForSection82;
                if (SettingsCheck.isAvailable(ctx4)) {
                    String rawBase64FromPrefs3 = bridgeRefForSection82.getString(dataKey, emptyValue);
                    base3 = new DualSharedPreferences(ctx4, bridgeRefForSection82, rawBase64FromPrefs3);
                }
                String templateType = base3.getString(templateKey, emptyValue);
                if (ConsentPrefsUtil.isBlank(templateType)) {
                    templateType = emptyValue;
                }
                if (base3.getBoolean(overrideKey, false)) {
                    templateType = overrideType;
                }
                gppEnabledForSection8 = StringDecoder.decode("5m5p").equalsIgnoreCase(templateType);
            } else {
                gppEnabledForSection8 = true;
            }
            appendIfMatch(sectionIdStr, 8, gppEnabledForSection8, sb2);

            // Sections 9 to 12 repeat the same lookup and each test its own decoded constant
            // case-insensitively.
            Context ctx5 = this.context;
            SharedPreferences bridgeRef2 = ctx5.getSharedPreferences(prefsName, 0);
            SharedPreferences base4 = bridgeRef2;
            if (SettingsCheck.isAvailable(ctx5)) {
                String rawBase64FromPrefs4 = bridgeRef2.getString(dataKey, emptyValue);
                base4 = new DualSharedPreferences(ctx5, bridgeRef2, rawBase64FromPrefs4);
            }
            String templateType2 = base4.getString(templateKey, emptyValue);
            if (ConsentPrefsUtil.isBlank(templateType2)) {
                templateType2 = emptyValue;
            }
            if (base4.getBoolean(overrideKey, false)) {
                templateType2 = overrideType;
            }
            appendIfMatch(sectionIdStr, 9, StringDecoder.decode("5m5x").equalsIgnoreCase(templateType2), sb2);

            Context ctx6 = this.context;
            SharedPreferences bridgeRef3 = ctx6.getSharedPreferences(prefsName, 0);
            SharedPreferences base5 = bridgeRef3;
            if (SettingsCheck.isAvailable(ctx6)) {
                String rawBase64FromPrefs5 = bridgeRef3.getString(dataKey, emptyValue);
                base5 = new DualSharedPreferences(ctx6, bridgeRef3, rawBase64FromPrefs5);
            }
            String templateType3 = base5.getString(templateKey, emptyValue);
            if (ConsentPrefsUtil.isBlank(templateType3)) {
                templateType3 = emptyValue;
            }
            if (base5.getBoolean(overrideKey, false)) {
                templateType3 = overrideType;
            }
            appendIfMatch(sectionIdStr, 10, StringDecoder.decode("5m5Z").equalsIgnoreCase(templateType3), sb2);

            Context ctx7 = this.context;
            SharedPreferences bridgeRef4 = ctx7.getSharedPreferences(prefsName, 0);
            SharedPreferences base6 = bridgeRef4;
            if (SettingsCheck.isAvailable(ctx7)) {
                String rawBase64FromPrefs6 = bridgeRef4.getString(dataKey, emptyValue);
                base6 = new DualSharedPreferences(ctx7, bridgeRef4, rawBase64FromPrefs6);
            }
            String templateType4 = base6.getString(templateKey, emptyValue);
            if (ConsentPrefsUtil.isBlank(templateType4)) {
                templateType4 = emptyValue;
            }
            if (base6.getBoolean(overrideKey, false)) {
                templateType4 = overrideType;
            }
            appendIfMatch(sectionIdStr, 11, StringDecoder.decode("5m5y").equalsIgnoreCase(templateType4), sb2);

            Context ctx8 = this.context;
            SharedPreferences bridgeRef5 = ctx8.getSharedPreferences(prefsName, 0);
            SharedPreferences base7 = bridgeRef5;
            if (SettingsCheck.isAvailable(ctx8)) {
                String rawBase64FromPrefs7 = bridgeRef5.getString(dataKey, emptyValue);
                base7 = new DualSharedPreferences(ctx8, bridgeRef5, rawBase64FromPrefs7);
            }
            String templateType5 = base7.getString(templateKey, emptyValue);
            if (ConsentPrefsUtil.isBlank(templateType5)) {
                templateType5 = emptyValue;
            }
            if (base7.getBoolean(overrideKey, false)) {
                templateType5 = overrideType;
            }
            appendIfMatch(sectionIdStr, 12, StringDecoder.decode("5m5e").equalsIgnoreCase(templateType5), sb2);
        }
        return sb2.toString();
    }

    /**
     * Returns the config saved in the SharedStore as a JSONObject; a blank value or one that fails
     * to parse yields a new empty object, the latter after logging, so callers never get null and
     * check emptiness with JsonUtils.isEmpty.
     */
    public final JSONObject getStoredConfig() {
        String json = this.prefs.getPrefs().getString(StringDecoder.decode("5m52"), StringDecoder.decode("5m5n"));
        if (!ConsentPrefsUtil.isBlank(json)) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                SafeLogger.logException(StringDecoder.decode("5m5Q"), e, StringDecoder.decode("5m59"), 6);
            }
        }
        return new JSONObject();
    }

    /**
     * Reads a primary key from the default preferences, falls back to a second key and then to
     * defaultValue, and reports true only for a non-blank result that differs from a decoded
     * sentinel; updateGppString uses this to decide whether section 6 is listed.
     */
    public final boolean hasGppString() {
        Context ctx = this.context;
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        String key = StringDecoder.decode("5m53");
        SharedPreferences bridgeRef = ctx.getSharedPreferences(key, 0);
        boolean isAvailable = SettingsCheck.isAvailable(ctx);
        String defaultValue = StringDecoder.decode("5m5q");
        if (isAvailable) {
            String rawBase64FromPrefs = bridgeRef.getString(StringDecoder.decode("5m5X"), defaultValue);
            new DualSharedPreferences(ctx, bridgeRef, rawBase64FromPrefs);
        }
        String tcfData = defaultPrefs.getString(StringDecoder.decode("5m5r"), defaultValue);
        if (ConsentPrefsUtil.isBlank(tcfData)) {
            tcfData = defaultPrefs.getString(StringDecoder.decode("5m50"), defaultValue);
        }
        String primaryOrTcfData = defaultValue;
        if (!ConsentPrefsUtil.isBlank(tcfData)) {
            primaryOrTcfData = tcfData;
        }
        return !ConsentPrefsUtil.isBlank(primaryOrTcfData) && !primaryOrTcfData.equals(StringDecoder.decode("5m5D"));
    }
}
