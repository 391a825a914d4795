/*
 * Reads and writes consent statuses for purposes and vendors, kept as JSON text in shared
 * preferences. parseConsentPayload turns a server payload into a vendor-to-status map and a
 * purpose-to-vendors map. getStatus and resolveStatus read statuses back, falling back to
 * findKeyContaining and the preference store when an id is missing. setConsent stages user changes
 * in the in-memory cachedConsents object, which getStatus checks first. saveConsentJson later
 * merges that cache into stored JSON through mergeConsents, which broadcasts each value it writes,
 * and applyConsentToSdk pushes a purpose's stored vendor list to a partner SDK object.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;

public final class ConsentManager {

    public final Context context;
    public final SharedPreferences prefs;

    public final com.app.privacy.sdk.internal.storage.ConsentPreferenceManager store;
    /**
     * Holds statuses staged by setConsent; it lives only as long as this instance, takes priority
     * in getStatus, and reaches storage only when saveConsentJson runs.
     */
    public final JSONObject cachedConsents = new JSONObject();

    public ConsentManager(Context context) {
        this.context = context;
        this.prefs = new com.app.privacy.sdk.internal.storage.SharedStore(context).getPrefs();
        this.store = new com.app.privacy.sdk.internal.storage.ConsentPreferenceManager(context);
    }

    /**
     * Resolves a status from the stored JSON text: an id present as a key returns its integer
     * value, with 2 mapped to 1 unless isPreviousVersion is set. An id absent from the JSON, or
     * blank JSON, falls back to the preference store through the key whose value mentions the id,
     * and -1 means nothing was found.
     */
    public final int resolveStatus(String id, String consentJson, boolean isPreviousVersion) throws JSONException {
        if (!privacy.cmp.sdk.core.internal.ConsentPrefsUtil.isBlank(consentJson)) {
            JSONObject objConsentString = new JSONObject(consentJson);
            // This is a key lookup on the parsed JSON, so getInt(id) below is only reached
            // when id is a key.
            if (!objConsentString.has(id)) {
                String matchId = findKeyContaining(id);
                // findKeyContaining returns null only when the stored text is empty, so the store
                // lookup is skipped just in that case; a null status from the store also yields
                // -1.
                Integer status = matchId != null ? store.getConsentStatus(matchId) : null;
                if (status != null) {
                    return status;
                } else {
                    MessageLogger.log(StringDecoder.decode("5y2f"),
                            id, StringDecoder.decode("5y2R"), Log.INFO);
                    return -1;
                }
            } else if (2 == objConsentString.getInt(id)) {
                // Example: a stored 2 returns 2 when isPreviousVersion is true and 1 when it is
                // false; any other stored value passes through unchanged below.
                return isPreviousVersion ? 2 : 1;
            } else {
                Logger2.log(StringDecoder.decode("5y2R"), Log.INFO,
                        StringDecoder.decode("5y2G")
                                + id + StringDecoder.decode("5y2C") + objConsentString.get(id));

                return objConsentString.getInt(id);
            }
        } else {
            String matchId = findKeyContaining(id);
            Integer status = matchId != null ? store.getConsentStatus(matchId) : null;
            if (status != null) {
                return status;
            } else {
                return -1;
            }
        }
    }

    /**
     * get the consent status of the purpose/vendor
     *
     * @param id                 Id of the purpose/vendor
     * @param isPreviousVersion, if true a stored status of 2 is returned as 2,
     *                           otherwise it is returned as 1
     * @return status
     */
    public final int getStatus(String id, boolean isPreviousVersion) {
        // The stored consent JSON is read and logged on every call, even when the cache answers.
        String consentJson = prefs.getString(StringDecoder.decode("5y2v"), StringDecoder.decode("5y2F"));
        MessageLogger.log(StringDecoder.decode("5y2M"), consentJson,
                StringDecoder.decode("5y2p"), Log.INFO);

        try {
            // Example: after setConsent("7", true) staged 1 in the cache, getStatus("7", false)
            // returns 1 without looking at the stored JSON.
            if (cachedConsents != null && cachedConsents.has(id)) {
                return cachedConsents.getInt(id);
            }
            return resolveStatus(id, consentJson, isPreviousVersion);
        } catch (JSONException e) {
            garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2.logException(e,
                new StringBuilder(StringDecoder.decode("5y2x")), StringDecoder.decode("5y2p"), Log.ERROR);
        }
        return -1;
    }

    /**
     * Returns the last stored key whose value contains the given text.
     */
    public final String findKeyContaining(String searchText) {
        String consentData = prefs.getString(StringDecoder.decode("5y2Z"), StringDecoder.decode("5y2y"));
        if (consentData.isEmpty()) {
            Logger2.log(StringDecoder.decode("5y2e"), Log.DEBUG, StringDecoder.decode("5y22"));
            return null;
        }

        String right = StringDecoder.decode("5y2y");

        try {
            JSONObject consentObject = new JSONObject(consentData);

            Iterator<String> keys = consentObject.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                Object value = consentObject.get(key);

                // The match is a substring test on the value's string form, so searching for "1"
                // also matches a value such as ["12"]. Later matches overwrite earlier ones,
                // leaving the last matching key the iterator yields.
                if (value.toString().contains(searchText)) {
                    right = key;
                }
            }
        } catch (JSONException e) {
            // A parse failure is logged and the initial value of right is returned rather than
            // null.
            garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5y2n")),
                    StringDecoder.decode("5y2e"), Log.ERROR);
        }

        return right;
    }

    /**
     * update the SDKs with the consent status of the
     * purpose
     *
     * @param purposeId    purpose id
     * @param adPartnerSDK sdk objects
     * @param isPrevious   consent status passed to each SDK
     */
    public final void applyConsentToSdk(String purposeId, com.valvatec.consent.sdk.api.ConsentManager adPartnerSDK, boolean isPrevious) {
        // getStoredList returns an empty array when nothing is stored for the purpose, so the loop
        // then makes no calls.
        JSONArray listVendors = getStoredList(purposeId);
        for (int i = 0; i < listVendors.length(); i++) {
            try {
                adPartnerSDK.updateSDKConsentStatus(listVendors.get(i).toString(), isPrevious);
            } catch (JSONException e) {
                // A failure reading one element is logged and the loop goes on with the next
                // vendor.
                garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2.logException(e,
                    new StringBuilder(StringDecoder.decode("5y2Q")), StringDecoder.decode("5y29"), Log.ERROR);
            }
        }
    }

    /**
     * Parses the consent json and stores the vendor lists
     * and vendor statuses into shared preference
     *
     * @param consentActions consent json
     * @throws JSONException on malformed json
     */
    public final void parseConsentPayload(JSONObject consentActions)
            throws JSONException {
        JSONArray jsonArray = new JSONArray();
        // The payload path is read with getJSONObject, so a missing level throws JSONException to
        // the caller instead of being skipped.
        JSONObject consentConfig = consentActions.getJSONObject(StringDecoder.decode("5y23"))
                .getJSONObject(StringDecoder.decode("5y2q"));
        if (consentConfig.has(StringDecoder.decode("5y2X"))) {
            JSONArray consentList = consentActions.getJSONObject(StringDecoder.decode("5y23"))
                    .getJSONObject(StringDecoder.decode("5y2q")).getJSONArray(StringDecoder.decode("5y2X"));
            if (consentList.length() > 0) {
                JSONObject vendorsSaved;
                // The existing purpose-to-vendor and vendor-to-status maps are loaded first, so
                // entries from earlier payloads are kept and only ids in this payload are
                // overwritten. Blank text starts an empty map.
                String prevConsentJson = prefs.getString(StringDecoder.decode("5y2r"), null);
                if (!privacy.cmp.sdk.core.internal.ConsentPrefsUtil.isBlank(prevConsentJson)) {
                    vendorsSaved = new JSONObject(prevConsentJson);
                } else {
                    vendorsSaved = new JSONObject();
                }

                JSONObject vendorStatus;
                String savedVendorStatus = prefs.getString(StringDecoder.decode("5y2D"),
                        StringDecoder.decode("5y20"));
                if (!privacy.cmp.sdk.core.internal.ConsentPrefsUtil.isBlank(savedVendorStatus)) {
                    vendorStatus = new JSONObject(savedVendorStatus);
                } else {
                    vendorStatus = new JSONObject();
                }

                com.valvatec.consent.sdk.api.ConsentManager adpartnerSdk = new com.valvatec.consent.sdk.api.ConsentManager(context);
                // This result decides below whether a vendor's earlier status can be kept or is
                // always replaced from the payload.
                boolean isPrevious = adpartnerSdk.shouldShowBanner();

                for (int i = 0; i < consentList.length(); i++) {
                    ArrayList<String> lstOfVendors = new ArrayList<>();
                    // Entries whose flag field is false are skipped; entries without the field are
                    // processed.
                    if (!consentList.getJSONObject(i).has(StringDecoder.decode("5y2E")) ||
                            consentList.getJSONObject(i).getBoolean(StringDecoder.decode("5y2E"))) {

                        // An entry with an empty vendor array writes nothing, not even its purpose
                        // key.
                        if (consentList.getJSONObject(i).getJSONArray(StringDecoder.decode("5y2Y")).length() > 0) {
                            for (int j = 0; j < consentList.getJSONObject(i).getJSONArray(StringDecoder.decode("5y2Y")).length(); j++) {
                                String vendorId = consentList.getJSONObject(i).getJSONArray(StringDecoder.decode("5y2Y"))
                                        .getJSONObject(j).optString(StringDecoder.decode("5y2K"));
                                lstOfVendors.add(vendorId);

                                int consentStatus;
                                // Status choice for each vendor: matching text in the option field
                                // forces 2. Otherwise, when isPrevious is false, the stored status
                                // is looked up with 2 kept as 2, and it is kept only if it is 0 or
                                // 1. In the remaining cases the option field's equality test picks
                                // 0 or 1. Example: with isPrevious false and a stored 1, the 1
                                // stays; with a stored 2 or no status (-1), the option field
                                // decides.
                                if (consentList.getJSONObject(i).optString(StringDecoder.decode("5y2o")).contains(StringDecoder.decode("5y2t"))) {
                                    consentStatus = 2;
                                } else {
                                    consentStatus = isPrevious == false ? getStatus(vendorId, true) : -1;

                                    if (isPrevious || -1 == consentStatus || 2 == consentStatus) {
                                        consentStatus = consentList.getJSONObject(i).optString(StringDecoder.decode("5y2o"))
                                                .equals(StringDecoder.decode("5y21")) ? 0 : 1;
                                    }
                                }
                                vendorStatus.put(vendorId, consentStatus);
                                // The purpose key is rewritten for each vendor with the list built
                                // so far, so after the loop it maps to all vendor ids of the
                                // entry.
                                vendorsSaved.put(consentList.getJSONObject(i)
                                        .optString(StringDecoder.decode("5y2L")), lstOfVendors);
                            }
                            Logger2.log(StringDecoder.decode("5y2g"), Log.INFO,
                                    StringDecoder.decode("5y2a") + vendorStatus);
                            // The vendor-status map is saved after each entry, so statuses from
                            // entries handled before a later JSONException stay saved.
                            prefs.edit().putString(StringDecoder.decode("5y2D"), vendorStatus.toString()).apply();
                            jsonArray.put(vendorsSaved);
                        }
                    }
                }

                // The purpose-to-vendors map is written once, after all entries, and only when the
                // consent list is non-empty.
                JsonPrefsWriter.saveJsonString(vendorsSaved, prefs.edit(),
                        StringDecoder.decode("5y2r"));
            }
        }
    }

    /**
     * Copies values from newJo into oldConsent, but only for keys oldConsent already has; keys
     * missing from oldConsent are ignored. Values in both objects must be integers, or getInt
     * throws.
     */
    public final void mergeConsents(JSONObject newJo, JSONObject oldConsent) throws JSONException {
        Iterator<String> newKey = newJo.keys();

        while (newKey.hasNext()) {
            String key = newKey.next();
            int newValue = newJo.getInt(key);

            if (oldConsent.has(key)) {
                int oldValue = oldConsent.getInt(key);

                // The preferences are reopened for each matching key. When the flag read from the
                // second store is true, reads go through a DualSharedPreferences built on the base
                // store instead.
                SharedPreferences sharedPreferenceBase = context.getSharedPreferences(StringDecoder.decode("5y2U"),
                        Context.MODE_PRIVATE);
                SharedPreferences sharedPreferenceProt = garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.PrefsFactory.openPreferences(context, StringDecoder.decode("5y2d"));
                boolean isEncrypted = garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.BoolPrefsReader.getBooleanPref(Boolean.FALSE, sharedPreferenceProt, StringDecoder.decode("5y2h"));
                DualSharedPreferences sharedPref = null;
                boolean flag = false;
                if (isEncrypted) {
                    String prevPurposeString = sharedPreferenceBase.getString(StringDecoder.decode("5y2u"),
                            StringDecoder.decode("5y2H"));
                    sharedPref = new DualSharedPreferences(context, sharedPreferenceBase, prevPurposeString);
                    flag = true;
                }

                if (flag)
                    sharedPreferenceBase = sharedPref;

                String vendorListString = sharedPreferenceBase.getString(StringDecoder.decode("5y2c"),
                        StringDecoder.decode("5y2V"));
                // A blank stored value counts as 0. A non-numeric value makes Long.parseLong throw
                // NumberFormatException, which is not caught here.
                long lastTimestamp = privacy.cmp.sdk.core.internal.ConsentPrefsUtil.isBlank(vendorListString) ? 0 : Long.parseLong(vendorListString);

                // With a nonzero value only changed keys are written and broadcast; with 0, every
                // matching key is written and broadcast even when unchanged. Example: old 0 and
                // new 1 is broadcast either way; old 1 and new 1 is broadcast only when the value
                // is 0.
                if (lastTimestamp != 0) {
                    if (oldValue != newValue) {
                        oldConsent.put(key, newValue);
                        AppBroadcaster appBroadcaster = new AppBroadcaster(context);
                        appBroadcaster.sendActionWithValue(key, newValue);
                    }
                } else {
                    oldConsent.put(key, newValue);
                    AppBroadcaster appBroadcaster = new AppBroadcaster(context);
                    appBroadcaster.sendActionWithValue(key, newValue);
                }
            }
        }
    }

    /**
     * Returns the vendor array for a purpose from the stored map; blank text, an absent purpose
     * and malformed JSON all give an empty array. The value is reparsed from its string form, so
     * both a JSON array and a string holding array text are accepted.
     */
    public final JSONArray getStoredList(String purposeId) {
        String vendors = prefs.getString(StringDecoder.decode("5y28"), StringDecoder.decode("5y2O"));
        JSONArray jsonArray = new JSONArray();
        if (!privacy.cmp.sdk.core.internal.ConsentPrefsUtil.isBlank(vendors)) {
            try {
                JSONObject jsonObject = new JSONObject(vendors);
                if (jsonObject.has(purposeId)) {
                    jsonArray = new JSONArray(jsonObject.get(purposeId).toString());
                }
            } catch (JSONException e) {
                garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2.logException(e,
                    new StringBuilder(StringDecoder.decode("5y2A")), StringDecoder.decode("5y2m"), Log.ERROR);
            }
        }
        return jsonArray;
    }

    /**
     * Stages a user choice in cachedConsents as 1 for true or 0 for false; nothing is written to
     * preferences here.
     */
    public final void setConsent(String purposeVendorId, boolean val) {
        String purposeVendorSaved = prefs.getString(StringDecoder.decode("5y2J"), StringDecoder.decode("5y2b"));
        try {
            // Empty or malformed stored text throws JSONException, which is logged and leaves the
            // cache unchanged; ids absent from the stored map are ignored too.
            JSONObject pVendorSaved = new JSONObject(purposeVendorSaved);
            // Stored values of 2 are left unchanged.
            if (pVendorSaved.has(purposeVendorId) && 2 != pVendorSaved.getInt(purposeVendorId)) {
                cachedConsents.put(purposeVendorId, val ? 1 : 0);
                Logger2.log(StringDecoder.decode("5y2W"), Log.INFO,
                        StringDecoder.decode("5y2w") + purposeVendorId
                                + " To " + cachedConsents.get(purposeVendorId));
            }
        } catch (JSONException e) {
            garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2.logException(e,
                new StringBuilder(StringDecoder.decode("5y2k")), StringDecoder.decode("5y2W"), Log.ERROR);
        }
    }

    /**
     * Merges the staged cache into the given JSON and stores the result; mergeConsents changes
     * only keys already in that JSON. If parsing fails nothing is saved, but if the merge fails
     * partway the partly updated object is still written.
     */
    public final void saveConsentJson(String vendorsSaved) {
        JSONObject purposeVendorsSaved = null;
        try {
            purposeVendorsSaved = new JSONObject(vendorsSaved);
            mergeConsents(cachedConsents, purposeVendorsSaved);
        } catch (JSONException e) {
            garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2.logException(e,
                new StringBuilder(StringDecoder.decode("5y2I")), StringDecoder.decode("5y2j"), Log.ERROR);
        }
        if (purposeVendorsSaved != null) {
            JsonPrefsWriter.saveJsonString(purposeVendorsSaved, prefs.edit(),
                    StringDecoder.decode("5y2z"));
        }
    }

}
