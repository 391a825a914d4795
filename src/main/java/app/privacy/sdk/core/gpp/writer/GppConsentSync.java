/*
 * Builds a GPP section string from stored consent data and saves it under "IABGPP_8_String", but
 * only when the stored consent flag is true and the effective regulation is CPRA or CCPA, ignoring
 * case. syncConsent does the checks and the write. buildGppString reads a consent JSON and
 * resolves each status through ConsentStatusResolver. Each status becomes a fixed-width bit field
 * through BitEncoder, and the fields are joined in a set key order and then passed to
 * IabTcfPreferences.binaryToBase64. Nothing is cached between calls, so each sync reads the latest
 * stored values.
 */
package app.privacy.sdk.core.gpp.writer;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import consent.sdk.publishers.headless.gpp.BitEncoder;
import consent.sdk.publishers.headless.gpp.ConsentStatusResolver;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.IabTcfPreferences;
import consent.sdk.publishers.headless.gpp.GppStore;
import consent.sdk.publishers.headless.gpp.IntRangeEncoder;
import privacy.cmp.sdk.core.internal.BooleanUtils;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import privacy.cmp.sdk.core.internal.JsonUtils;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SafeLogger;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SettingsCheck;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;
import com.app.privacy.sdk.internal.storage.PreferenceStore;
import com.app.privacy.sdk.internal.storage.SharedStore;

/**
 * Builds a GPP string from the stored consent data and saves it to SharedPreferences.
 */
public final class GppConsentSync {

    /**
     * Used to open every preferences store read or written by both methods.
     */
    public final Context context;

    /**
     * Only keeps the context; no preferences are read until syncConsent or buildGppString runs.
     */
    public GppConsentSync(Context context) {
        this.context = context;
    }

    /**
     * Entry point. When the consent flag is set and the active regulation is CPRA or CCPA,
     * builds the GPP string and writes it to SharedPreferences.
     */
    public final void syncConsent() {
        // Keys and store names are decoded on every call, and their values are not visible here.
        String consentFlagKey = StringDecoder.decode("5W5S");
        String dualPrefsFlagKey = StringDecoder.decode("5W5P");
        String flagPrefsName = StringDecoder.decode("5WR4");
        String gppPrefsName = StringDecoder.decode("5WR5");
        String tag = StringDecoder.decode("5WRR");
        String logPrefix = StringDecoder.decode("5WRf");

        // Any exception, including a JSONException from buildGppString, is caught and logged at
        // level 6, so syncConsent never throws and nothing is written when the build fails.
        try {
            // The store opened with only the context holds the regulation value and the override
            // flag read below.
            SharedStore regulationStore = new SharedStore(context);
            SharedPreferences gppPrefs = context.getSharedPreferences(gppPrefsName, Context.MODE_PRIVATE);

            // The dual-prefs flag is stored as a string, defaults to "false" and is read through
            // BooleanUtils.isTrue rather than getBoolean.
            boolean useDualPrefs = BooleanUtils.isTrue(
                    new SharedStore(context, flagPrefsName).getPrefs().getString(dualPrefsFlagKey, Boolean.FALSE.toString())
            );

            String identifierKey = StringDecoder.decode("5WRG");
            String defaultValue = StringDecoder.decode("5WRC");
            SharedPreferences dualPrefs = null;
            if (useDualPrefs) {
                // In dual mode, reads go through DualSharedPreferences, built over gppPrefs with
                // an identifier that is itself read from gppPrefs, falling back to defaultValue.
                dualPrefs = new DualSharedPreferences(context, gppPrefs, gppPrefs.getString(identifierKey, defaultValue));
            }

            new GppStore(context);
            // A missing consent flag reads as false, which leads to the early return in the block
            // below.
            boolean consentEnabled = (useDualPrefs ? dualPrefs : gppPrefs).getBoolean(consentFlagKey, false);

            String overrideRegulation = StringDecoder.decode("5WRv");
            String overrideFlagKey = StringDecoder.decode("5WRF");
            String regulationKey = StringDecoder.decode("5WRM");

            // CPRA writes directly; anything else is checked again and only CCPA goes on
            boolean notCpra = true;
            // When consent is off, notCpra stays true, so the block below reads the flag again and
            // returns.
            if (consentEnabled) {
                String regulation = regulationStore.getPrefs().getString(regulationKey, defaultValue);
                // A blank stored regulation is treated as defaultValue.
                if (ConsentPrefsUtil.isBlank(regulation)) {
                    regulation = defaultValue;
                }
                // When the override flag is true, overrideRegulation replaces the stored value in
                // the comparison. For example, stored "cpra" with the override off gives notCpra
                // false, so the CCPA check is skipped and the string is built.
                notCpra = !"CPRA".equalsIgnoreCase(
                        regulationStore.getPrefs().getBoolean(overrideFlagKey, false) ? overrideRegulation : regulation);
            }

            // The stores and the dual flag are reopened here instead of reusing the values read
            // above, so this path sees the current stored state.
            if (notCpra) {
                SharedPreferences currentGppPrefs = context.getSharedPreferences(gppPrefsName, Context.MODE_PRIVATE);
                boolean useCurrentDualPrefs = BooleanUtils.isTrue(
                        new SharedStore(context, flagPrefsName).getPrefs().getString(dualPrefsFlagKey, Boolean.FALSE.toString()));
                SharedPreferences currentDualPrefs = null;
                if (useCurrentDualPrefs) {
                    currentDualPrefs = new DualSharedPreferences(context, currentGppPrefs,
                            currentGppPrefs.getString(identifierKey, defaultValue));
                }

                new GppStore(context);
                // The consent flag is checked again, so a disabled flag ends the sync with nothing
                // written.
                if (!(useCurrentDualPrefs ? currentDualPrefs : currentGppPrefs).getBoolean(consentFlagKey, false)) {
                    return;
                }

                String regulation = regulationStore.getPrefs().getString(regulationKey, defaultValue);
                String resolvedRegulation = !ConsentPrefsUtil.isBlank(regulation) ? regulation : defaultValue;
                // The same override rule applies; only "CCPA", ignoring case, goes on to the
                // build, so a value such as "GDPR" returns here.
                if (!"CCPA".equalsIgnoreCase(
                        regulationStore.getPrefs().getBoolean(overrideFlagKey, false) ? overrideRegulation : resolvedRegulation)) {
                    return;
                }
            }

            String gppStr = buildGppString();
            // The result is logged at level 4 before the blank check, so an empty result is logged
            // too.
            Logger2.log(tag, 4, logPrefix + gppStr);

            // A blank result, such as emptyResult when no statuses are stored, leaves any earlier
            // stored string as it is.
            if (!ConsentPrefsUtil.isBlank(gppStr)) {
                PreferenceStore prefs = new PreferenceStore(context);
                prefs.putString("IABGPP_8_String", gppStr);
            }
        } catch (Exception e) {
            Logger2.log(tag, 6, StringDecoder.decode("5WRp") + e);
        }
    }

    /**
     * Parses the stored consent JSON and encodes its status values into a GPP string.
     */
    public final String buildGppString() throws JSONException {
        // The consent JSON is read from a separate store. Dual mode here depends on
        // SettingsCheck.isAvailable, not on the string flag that syncConsent reads.
        SharedPreferences storedPrefs = context.getSharedPreferences(StringDecoder.decode("5WRx"), Context.MODE_PRIVATE);
        boolean useDualPrefs = SettingsCheck.isAvailable(context);
        String emptyResult = StringDecoder.decode("5WRZ");
        SharedPreferences dualPrefs = null;
        if (useDualPrefs) {
            dualPrefs = new DualSharedPreferences(context, storedPrefs,
                    storedPrefs.getString(StringDecoder.decode("5WRy"), emptyResult));
        }
        new GppStore(context);
        // A missing key returns emptyResult, which takes the blank path below.
        String consentJson = (useDualPrefs ? dualPrefs : storedPrefs).getString(StringDecoder.decode("5WRe"), emptyResult);

        JSONObject consentValues = null;
        if (!ConsentPrefsUtil.isBlank(consentJson)) {
            try {
                consentValues = new JSONObject(consentJson);
            } catch (JSONException e) {
                String message = StringDecoder.decode("5WR2");
                SafeLogger.logException(StringDecoder.decode("5WRn"), e, message, 6);
            }
        }
        if (consentValues == null) {
            consentValues = new JSONObject();
        }

        String statusesKey = StringDecoder.decode("5WRQ");
        // Without a statuses object there is nothing to encode. If the value exists but is not an
        // object, getJSONObject throws and syncConsent catches it.
        if (!consentValues.has(statusesKey)) {
            return emptyResult;
        }

        JSONObject statuses = consentValues.getJSONObject(statusesKey);
        JSONObject settings = new JSONObject();
        String settingsKey = StringDecoder.decode("5WR9");
        // Settings are replaced only when present and non-empty. Otherwise the empty object makes
        // every optBoolean false, so every gated status stays 0.
        if (consentValues.has(settingsKey) && !JsonUtils.isEmpty(consentValues.getJSONObject(settingsKey))) {
            settings = consentValues.getJSONObject(settingsKey);
        }

        if (JsonUtils.isEmpty(statuses)) {
            return emptyResult;
        }

        ConsentStatusResolver resolver = new ConsentStatusResolver(context);
        String firstKey = StringDecoder.decode("5WR3");
        // The applies bit is 1 when the resolver finds the status value in its stored JSON.
        // optString returns "" for a missing key.
        int firstApplies = resolver.isKeyInStoredJson(statuses.optString(firstKey)) ? 1 : 0;
        String secondKey = StringDecoder.decode("5WRq");
        int secondApplies = resolver.isKeyInStoredJson(statuses.optString(secondKey)) ? 1 : 0;
        int secondStatus = resolver.getConsentStatus(statuses.optString(secondKey));
        int firstStatus = resolver.getConsentStatus(statuses.optString(firstKey));
        String thirdKey = StringDecoder.decode("5WRX");
        int thirdStatus = resolver.getConsentStatus(statuses.optString(thirdKey));

        String pairSectionKey = StringDecoder.decode("5WRr");
        // When this setting is false, both pair statuses stay 0 but are still encoded as two 2-bit
        // fields.
        boolean pairSectionEnabled = settings.optBoolean(pairSectionKey);
        String pairFirstKey = StringDecoder.decode("5WR0");
        int pairFirstStatus = 0;
        int pairSecondStatus = 0;
        if (pairSectionEnabled) {
            pairFirstStatus = resolver.getConsentStatus(statuses.optString(pairFirstKey));
            // The second status is read from this key but stored in the map below under
            // pairSecondKey.
            pairSecondStatus = resolver.getConsentStatus(statuses.optString(StringDecoder.decode("5WRD")));
        }

        HashMap<String, Integer> pairStatus = new HashMap<>();
        pairStatus.put(pairFirstKey, pairFirstStatus);
        String pairSecondKey = StringDecoder.decode("5WRE");
        pairStatus.put(pairSecondKey, pairSecondStatus);
        StringBuilder pairBits = new StringBuilder();

        // two bits per value, in key order
        for (String key : new String[] {pairFirstKey, pairSecondKey}) {
            Integer status = pairStatus.get(key);
            if (status != null) {
                pairBits.append(BitEncoder.toPaddedBits(status.intValue(), 2));
            }
        }

        int categoryStatus1 = 0;
        int categoryStatus2 = 0;
        int categoryStatus3 = 0;
        int categoryStatus4 = 0;
        int categoryStatus5 = 0;
        int categoryStatus6 = 0;
        int categoryStatus7 = 0;
        int categoryStatus8 = 0;
        int categoryStatus9 = 0;
        // All nine category statuses are resolved only when this setting is true; otherwise each
        // stays 0.
        if (settings.optBoolean(StringDecoder.decode("5WRY"))) {
            categoryStatus1 = resolver.getConsentStatus(statuses.optString(StringDecoder.decode("5WRK")));
            categoryStatus2 = resolver.getConsentStatus(statuses.optString(StringDecoder.decode("5WRo")));
            categoryStatus3 = resolver.getConsentStatus(statuses.optString(StringDecoder.decode("5WRt")));
            categoryStatus4 = resolver.getConsentStatus(statuses.optString(StringDecoder.decode("5WR1")));
            categoryStatus5 = resolver.getConsentStatus(statuses.optString(StringDecoder.decode("5WRL")));
            categoryStatus6 = resolver.getConsentStatus(statuses.optString(StringDecoder.decode("5WRa")));
            categoryStatus7 = resolver.getConsentStatus(statuses.optString(StringDecoder.decode("5WRg")));
            categoryStatus8 = resolver.getConsentStatus(statuses.optString(StringDecoder.decode("5WRU")));
            categoryStatus9 = resolver.getConsentStatus(statuses.optString(StringDecoder.decode("5WRd")));
        }

        HashMap<String, Integer> categoryStatus = new HashMap<>();
        String categoryKey1 = StringDecoder.decode("5WRh");
        String categoryKey2 = StringDecoder.decode("5WRu");
        // putPair stores value1 under key1 and value2 under key2, so its arguments alternate
        // between values and keys.
        MapUtil.putPair(categoryStatus1, categoryStatus, categoryKey1, categoryStatus2, categoryKey2);
        String categoryKey3 = StringDecoder.decode("5WRH");
        String categoryKey4 = StringDecoder.decode("5WRc");
        MapUtil.putPair(categoryStatus3, categoryStatus, categoryKey3, categoryStatus4, categoryKey4);
        String categoryKey5 = StringDecoder.decode("5WRV");
        String categoryKey6 = StringDecoder.decode("5WR8");
        MapUtil.putPair(categoryStatus5, categoryStatus, categoryKey5, categoryStatus6, categoryKey6);
        String categoryKey7 = StringDecoder.decode("5WRO");
        String categoryKey8 = StringDecoder.decode("5WRA");
        MapUtil.putPair(categoryStatus7, categoryStatus, categoryKey7, categoryStatus8, categoryKey8);
        String categoryKey9 = StringDecoder.decode("5WRm");
        categoryStatus.put(categoryKey9, categoryStatus9);
        // Category values are passed with an explicit key array, because HashMap iteration order
        // is undefined.
        StringBuilder categoryBits = ConsentStatusResolver.encodeValues(categoryStatus, new String[] {categoryKey1, categoryKey2,
                categoryKey3, categoryKey4, categoryKey5, categoryKey6, categoryKey7, categoryKey8, categoryKey9});
        // The flag is 1 when the decoded pattern appears anywhere in the joined category bits, and
        // 0 otherwise.
        int anyCategoryMatch = categoryBits.toString().contains(StringDecoder.decode("5WRW")) ? 1 : 0;

        boolean optionEnabled = settings.optBoolean(StringDecoder.decode("5WRw"));
        int optionStatus = ConsentStatusResolver.boolToStatus(optionEnabled);

        String optionValue;
        int matchStatus = 0;
        int mismatchStatus = 0;
        // optionValue is assigned only when optionEnabled is true, because && short-circuits. A
        // disabled option or a blank value leaves both statuses at 0.
        if (optionEnabled && !ConsentPrefsUtil.isBlank(optionValue = settings.optString(StringDecoder.decode("5WRJ")))) {
            // When the values are equal, matchStatus becomes boolToStatus(true) and mismatchStatus
            // becomes boolToStatus(false); when they differ, the two are swapped.
            boolean matches = StringDecoder.decode("5WRb").equals(optionValue);
            matchStatus = ConsentStatusResolver.boolToStatus(matches);
            mismatchStatus = ConsentStatusResolver.boolToStatus(!matches);
        }

        // Maps each field key to its bit string; the final output order comes from the key array
        // in the return, not from this map.
        HashMap<String, String> gppStrValues = new HashMap<>();
        // The first field is the constant 1 in a 6-bit field, no matter what consent is stored.
        gppStrValues.put(StringDecoder.decode("5WRk"), BitEncoder.toPaddedBits(1, 6));
        gppStrValues.put(StringDecoder.decode("5WRI"), BitEncoder.toPaddedBits(secondApplies, 2));
        gppStrValues.put(StringDecoder.decode("5WRj"), BitEncoder.toPaddedBits(firstApplies, 2));
        gppStrValues.put(StringDecoder.decode("5WRz"), BitEncoder.toPaddedBits(anyCategoryMatch, 2));
        gppStrValues.put(StringDecoder.decode("5WRT"), BitEncoder.toPaddedBits(secondStatus, 2));
        gppStrValues.put(StringDecoder.decode("5WR7"), BitEncoder.toPaddedBits(firstStatus, 2));
        gppStrValues.put(StringDecoder.decode("5WRi"), categoryBits.toString());
        gppStrValues.put(pairSectionKey, pairBits.toString());
        gppStrValues.put(thirdKey, BitEncoder.toPaddedBits(thirdStatus, 2));
        gppStrValues.put(StringDecoder.decode("5WRB"), BitEncoder.toPaddedBits(optionStatus, 2));
        gppStrValues.put(StringDecoder.decode("5WRs"), BitEncoder.toPaddedBits(matchStatus, 2));
        // Every field except the category and pair fields is a 2-bit status, so any status value
        // must fit in two bits.
        gppStrValues.put(StringDecoder.decode("5WRl"), BitEncoder.toPaddedBits(mismatchStatus, 2));

        // the values are joined in this key order and encoded into the final string
        return IabTcfPreferences.binaryToBase64(IntRangeEncoder.decodeKeys(gppStrValues,
                new String[] {StringDecoder.decode("5WRN"), StringDecoder.decode("5WR6"), StringDecoder.decode("5WRS"),
                        StringDecoder.decode("5WRP"), StringDecoder.decode("5Wf4"), StringDecoder.decode("5Wf5"),
                        StringDecoder.decode("5WfR"), pairSectionKey, thirdKey, StringDecoder.decode("5Wff"),
                        StringDecoder.decode("5WfG"), StringDecoder.decode("5WfC")}));
    }
}
