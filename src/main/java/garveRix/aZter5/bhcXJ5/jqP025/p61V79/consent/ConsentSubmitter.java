/*
 * Builds a consent-log payload and records it through ConsentSyncManager. submitInBackground
 * starts a thread that calls submitAdvertisingConsent. That method reads the Google
 * limit-ad-tracking flag and calls submitConsent only when
 * ConsentPreferenceManager.updateBooleanString returns true. submitConsent loads a stored JSON
 * config, either from the base preferences or from a DualSharedPreferences view chosen by a
 * boolean flag, and builds a request from the stored subject identifier, a purposes array from
 * buildTransactionArray and the configured request information. It wraps that request with a sync
 * key and logs it as event type 3.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import privacy.cmp.sdk.core.internal.BooleanUtils;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import app.privacy.sdk.core.internal.storage.ProfileManager;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.telnemex.sdk.core.internal.network.ConsentSyncManager;
import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;
import com.app.privacy.sdk.internal.storage.SharedStore;

public final class ConsentSubmitter {

    /**
     * limitAdTrackingEnabled only chooses which of two transaction types goes into the purposes
     * array.
     */
    public static void submitConsent(Context context, JSONObject consentObject, boolean limitAdTrackingEnabled) {
        boolean storageDual;
        SharedPreferences dualPrefs;
        SharedPreferences basePrefs = context.getSharedPreferences(StringDecoder.decode("5yG"), 0);
        boolean booleanPref = BoolPrefsReader.getBooleanPref(Boolean.FALSE, PrefsFactory.openPreferences(context, StringDecoder.decode("5yC")), StringDecoder.decode("5yv"));
        String profileKey = StringDecoder.decode("5yF");
        String defaultValue = StringDecoder.decode("5yM");
        // With the flag set, reads go through a DualSharedPreferences built over the base file and
        // the stored profile value; otherwise they go straight to the base file.
        if (booleanPref) {
            storageDual = true;
            dualPrefs = new DualSharedPreferences(context, basePrefs, basePrefs.getString(profileKey, defaultValue));

        } else {
            storageDual = false;
            dualPrefs = null;
        }
        String configString = ((storageDual) ? dualPrefs : basePrefs).getString(StringDecoder.decode("5yp"), defaultValue);
        JSONObject configJson = new JSONObject();
        // A blank config leaves configJson empty, and a parse failure is logged and also leaves it
        // empty; either way the request block below is skipped.
        if (!ConsentPrefsUtil.isBlank(configString)) {
            try {
                configJson = new JSONObject(configString);
            } catch (JSONException e) {
                ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5yx")), StringDecoder.decode("5yZ"), 6);
            }
        }
        String transactionType = limitAdTrackingEnabled ? StringDecoder.decode("5yy") : StringDecoder.decode("5ye");

        JSONObject requestJson = new JSONObject();
        JSONObject consentStringJsonObject = new JSONObject();
        String requestInformation = null;
        String syncKey = null;
        // If the config lacks this key, consentStringJsonObject stays empty, getString at the
        // logging step throws JSONException, and that is caught and logged, so no event is
        // recorded.
        if (configJson.has(StringDecoder.decode("5y2"))) {
            JSONObject requestConfig = configJson.optJSONObject(StringDecoder.decode("5y2"));
            if (requestConfig != null) {
                // optString yields "" for a missing key, so these become empty strings when
                // requestConfig exists and stay null when it does not. A null put into org.json
                // drops the key, which again makes the later getString throw.
                requestInformation = requestConfig.optString(StringDecoder.decode("5y3"));
                syncKey = requestConfig.optString(StringDecoder.decode("5yq"));
            }
            try {
                String profileValue = null;
                boolean useDual = false;
                // The dual flag is read again here as a string through BooleanUtils.isTrue, and
                // the identifier is fetched from the matching view.
                boolean dualEnabled = BooleanUtils.isTrue(new SharedStore(context, StringDecoder.decode("5yC")).getPrefs().getString(StringDecoder.decode("5yv"), Boolean.FALSE.toString()));
                SharedPreferences requestPrefs = context.getSharedPreferences(StringDecoder.decode("5yG"), 0);
                if (dualEnabled) {
                    useDual = true;
                    profileValue = requestPrefs.getString(profileKey, defaultValue);
                }
                String identifier = (useDual ? new DualSharedPreferences(context, requestPrefs, profileValue) : requestPrefs).getString("OTT_DATA_SUBJECT_IDENTIFIER", defaultValue);
                // A null identifier falls back to the default, so the identifier key is always
                // present in the request.
                requestJson.put("identifier", identifier == null ? defaultValue : identifier);
                // purposes is either an empty array or a single entry, depending on whether
                // consentObject carries the id key.
                requestJson.put("purposes", buildTransactionArray(consentObject, transactionType));
                requestJson.put("requestInformation", requestInformation);
                consentStringJsonObject.put(StringDecoder.decode("5yn"), syncKey);
                consentStringJsonObject.put(StringDecoder.decode("5yQ"), requestJson);
            } catch (JSONException e) {
                ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5yX")), StringDecoder.decode("5y9"), 6);
            }
        }
        SharedPreferences sp1 = context.getSharedPreferences(StringDecoder.decode("5yG"), 0);
        // This flag is read from a preferences file whose name is a prefix joined to the flag
        // file's name. When it is set, the profile id comes from ProfileManager.findProfileId, or
        // from getOrCreateProfileId when that returns null, and names the profile's preference
        // file.
        boolean dualStorage = BoolPrefsReader.getBooleanPref(Boolean.FALSE, context.getSharedPreferences(StringDecoder.decode("5yr").concat(StringDecoder.decode("5yC")), 0), StringDecoder.decode("5yv"));

        if (dualStorage) {
            String storedProfile = sp1.getString(profileKey, defaultValue);
            StringBuilder sb = new StringBuilder(StringDecoder.decode("5y0"));
            ProfileManager profileManager = new ProfileManager(context);
            String profileIdByPrefValue = profileManager.findProfileId(storedProfile);
            SharedPreferences prefs = context.getSharedPreferences(sb.append(profileIdByPrefValue == null ? profileManager.getOrCreateProfileId() : profileIdByPrefValue).toString(), 0);
            sp1.edit();
            prefs.edit();
        }
        try {
            // Passes event type 3, the sync key and the serialized request; the payload is logged
            // at level 4 only after that call returns.
            new ConsentSyncManager(context).logConsentEvent(3, consentStringJsonObject.getString(StringDecoder.decode("5yn")), consentStringJsonObject.getJSONObject(StringDecoder.decode("5yQ")).toString());
            Logger2.log(StringDecoder.decode("5y9"), 4, new StringBuilder(StringDecoder.decode("5yD")).append(consentStringJsonObject.getJSONObject(StringDecoder.decode("5yQ")).toString()).toString());
        } catch (JSONException e) {
            ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5yE")), StringDecoder.decode("5y9"), 6);
        }
    }

    /**
     * Returns an empty array unless consentObject has the id key. Example: an id of "abc" with
     * type t gives [{"id":"abc","TransactionType":t}].
     */
    public static JSONArray buildTransactionArray(JSONObject consentObject, String transactionType) {
        JSONArray array = new JSONArray();
        if (consentObject.has(StringDecoder.decode("5y5"))) {
            JSONObject item = new JSONObject();
            try {
                item.put("id", consentObject.getString(StringDecoder.decode("5y5")));
                item.put("TransactionType", transactionType);
                array.put(item);
            } catch (JSONException e) {
                ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5yR")), StringDecoder.decode("5yf"), 6);
            }
        }
        return array;
    }

    public final void submitAdvertisingConsent(Context context, JSONObject consentObject) {
        Logger2.log(StringDecoder.decode("5yK"), 4, StringDecoder.decode("5yY"));
        try {
            // getAdvertisingIdInfo blocks and is not allowed on the main thread. Any exception,
            // including Play services being unavailable, is caught and logged, and then nothing is
            // submitted.
            boolean isLimitAdTrackingEnabled = AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled();
            // submitConsent runs only when updateBooleanString returns true for the current flag.
            if (new ConsentPreferenceManager(context).updateBooleanString(isLimitAdTrackingEnabled)) {
                submitConsent(context, consentObject, isLimitAdTrackingEnabled);
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("5yo")), StringDecoder.decode("5yK"), 6);
        }
    }

    public final void submitInBackground(Context context, JSONObject json) {
        (new Thread(() -> {
            submitAdvertisingConsent(context, json);
        })).start();
    }
}
