/*
 * Reads consent-related text and statuses from data held by ConsentPreferenceManager.
 * loadConsentText walks three nested objects of the saved JSON and fills three text fields.
 * resolveConsentStatus picks a status for a purpose from its group-id array. logConsentData sets
 * every id in the data store's JSON to granted or denied through ConsentJsonEditor and saves it
 * only when the data did not change.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import android.content.Context;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.valvatec.consent.sdk.api.ConsentManager;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import privacy.cmp.sdk.core.internal.JsonUtils;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager;

/**
 * Reads the vendor list text values (consentText, vendor list label, privacy policy text)
 * from the saved data. Values are filled by {@link #loadConsentText()}.
 */
public final class VendorConsentReader {

    /**
     * These stay null until loadConsentText finds the innermost entry.
     */
    public String consentText;
    public String vendorListLabel;
    public String vendorListPrivacyPolicy;
    public final Context context;

    public VendorConsentReader(Context context) {
        this.context = context;
    }

    /** Populates consentText, vendorListLabel and vendorListPrivacyPolicy from the saved data. */
    public final VendorConsentReader loadConsentText() {
        // A missing level leaves the fields unchanged. A JSONException is logged, and the reader
        // is still returned for chaining.
        try {
            JSONObject rawConsentJson =
                    new ConsentPreferenceManager(context).getSavedData();
            // An absent top section becomes an empty object, so the has checks below fail quietly
            // instead of throwing.
            JSONObject section =
                    rawConsentJson.has(StringDecoder.decode("5y9T"))
                            ? rawConsentJson.getJSONObject(StringDecoder.decode("5y9T"))
                            : new JSONObject();
            if (section.has(StringDecoder.decode("5y9z"))) {
                JSONObject subsection = section.getJSONObject(StringDecoder.decode("5y9z"));
                if (subsection.has(StringDecoder.decode("5y9j"))) {
                    JSONObject entry = subsection.getJSONObject(StringDecoder.decode("5y9j"));
                    // optString gives "" for a missing key, so once the entry exists all three
                    // fields are non-null.
                    consentText = entry.optString("text");
                    vendorListPrivacyPolicy = entry.optString("vendorListPrivacyPolicyText");
                    vendorListLabel = entry.optString("vendorListLabelText");
                }
            }
        } catch (JSONException e) {
            SafeLogger.logException(StringDecoder.decode("5y97"), e, StringDecoder.decode("5y9i"),
                    6);
        }
        return this;
    }

    /**
     * Returns 2 when one of the purpose's group ids matches, otherwise 1 for a blank group id
     * or the stored status of the last group id. Without a response the given value is returned.
     */
    public static int resolveConsentStatus(
            JSONObject purpose,
            boolean responseFound,
            int vendorGroupCount,
            ConsentPreferenceManager cpm,
            ConsentManager consentManager) throws JSONException {
        // Without a response the passed value is returned unchanged, and no JSON is read.
        if (!responseFound) {
            return vendorGroupCount;
        }
        if (!JsonUtils.isEmpty(purpose) && purpose.has(StringDecoder.decode("5y9m"))) {
            JSONArray groupIds = purpose.getJSONArray(StringDecoder.decode("5y9m"));
            for (int i = 0; i < groupIds.length(); i++) {
                // Ids are trimmed before lookup; the first match known to cpm gives 2.
                if (cpm.containsGroupId(groupIds.getString(i).trim())) {
                    return 2;
                }
            }
        }
        // Otherwise the last array element, untrimmed, decides. For example, with ["a","b"] and
        // neither known, the status comes from getConsentStatusForGroupId("b"). An empty array or
        // no array keeps the decoded default, and a blank id gives 1.
        String fallbackVendorId = StringDecoder.decode("5y9W");
        if (!JsonUtils.isEmpty(purpose) && purpose.has(StringDecoder.decode("5y9m"))) {
            JSONArray attrVendor = purpose.getJSONArray(StringDecoder.decode("5y9m"));
            if (attrVendor.length() > 0) {
                fallbackVendorId = attrVendor.getString(attrVendor.length() - 1);
            }
        }
        String vendorId = fallbackVendorId;
        return ConsentPrefsUtil.isBlank(vendorId)
                ? 1
                : consentManager.getConsentStatusForGroupId(vendorId);
    }

    /** Applies a bulk grant/deny to every id in the stored consent JSON. */
    public static void logConsentData(boolean isGranted, boolean isDataChanged, ConsentPreferenceManager cpm)
            throws JSONException {
        String prefix;
        // Editing happens only when the data store is active and the stored boolean flag is true.
        if (cpm.dataStore.isActive()
                && cpm.dataStore.storage.getPrefs().getBoolean(StringDecoder.decode("5y9w"),
                false)) {
            ConsentJsonEditor jsonEditor = new ConsentJsonEditor(cpm.dataStore.loadJson());
            JSONArray keys = jsonEditor.consents.names();
            JSONObject editedData;
            // With no ids editedData stays null, so nothing is saved later.
            if (JsonUtils.isEmpty(keys)) {
                editedData = null;
            } else {
                for (int i = 0; i < keys.length(); i++) {
                    jsonEditor.setConsent(keys.getString(i), isGranted);
                }
                editedData = jsonEditor.consents;
            }
            prefix = StringDecoder.decode("5y9b");
            // When isDataChanged is true the edited JSON is logged but never saved.
            if (isDataChanged) {
                Logger2.log(StringDecoder.decode("5y9J"), 4,
                        prefix + editedData);
                return;
            }
            if (editedData == null) {
                return;
            }
            // Stores the whole edited JSON as one string, replacing the previous value.
            cpm.dataStore.saveValue(editedData.toString());
            Logger2.log(StringDecoder.decode("5y9J"), 4,
                    prefix + editedData);
        } else {
            prefix = StringDecoder.decode("5y9k");
            // An inactive store with the flag set logs and returns early. In every other case
            // where editing did not happen, control falls to the final log.
            if (cpm.dataStore.storage.getPrefs().getBoolean(StringDecoder.decode("5y9w"),
                    false)) {
                Logger2.log(StringDecoder.decode("5y9J"), 3,
                        StringDecoder.decode("5y9I"));
                return;
            }
        }
        Logger2.log(StringDecoder.decode("5y9J"), 4, prefix);
    }
}
