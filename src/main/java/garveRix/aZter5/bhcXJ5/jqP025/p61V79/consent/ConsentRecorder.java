/*
 * Keeps consent-related JSON in the preferences of one SharedStore: stored payloads, a
 * configuration and an interaction type, along with a DSID held by a ConsentPreferenceManager
 * built from that store. updateDsid saves a changed DSID, copies it into the stored payloads
 * through refreshDsid, and, when a stored payload exists and an int preference equals 1, resends
 * it through ConsentSyncManager. saveConsentPayload builds a payload from ConsentData, stores it,
 * then reloads it to replace its item list with a separately stored array.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import app.privacy.sdk.core.internal.logging.Logger2;
import consent.library.mobile.core.internal.model.ConsentData;
import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;
import com.app.privacy.sdk.internal.storage.SharedStore;
import com.telnemex.sdk.core.internal.network.ConsentSyncManager;
import runtime.strings.StringDecoder;

public final class ConsentRecorder {
    public final SharedStore prefStore;
    /**
     * Built from prefStore, so the DSID it holds goes with the same SharedStore this class writes
     * payloads to.
     */
    public final ConsentPreferenceManager dsidStore;

    public ConsentRecorder(Context context) {
        prefStore = new SharedStore(context);
        dsidStore = new ConsentPreferenceManager(prefStore);
    }

    /**
     * Copies the current DSID into the section object of the stored payload and, if present, of a
     * secondary entry. Each entry is parsed, changed and written back with apply. Any failure,
     * such as a missing section object, is caught and logged at level 6, and by then the first
     * write may already have been applied.
     */
    public final void refreshDsid() {
        String dsidKey = StringDecoder.decode("5ynG");
        String sectionKey = StringDecoder.decode("5ynC");
        String tag = StringDecoder.decode("5ynv");
        String secondaryKey = StringDecoder.decode("5ynF");
        String payloadKey = StringDecoder.decode("5ynM");
        String defaultValue = StringDecoder.decode("5ynp");

        try {
            if (!ConsentPrefsUtil.isBlank(prefStore.getPrefs().getString(payloadKey, defaultValue))) {
                Logger2.log(tag, 4, "setting DSID to Consent payload");
                JSONObject payload = new JSONObject(prefStore.getPrefs().getString(payloadKey, defaultValue));
                String dsid = dsidStore.getStringValue();
                payload.getJSONObject(sectionKey).put(dsidKey, dsid);
                String payloadString = payload.toString();
                prefStore.getPrefs().edit().putString(payloadKey, payloadString).apply();
                // The secondary entry is updated only when its stored value is non-empty.
                if (!prefStore.getPrefs().getString(secondaryKey, defaultValue).isEmpty()) {
                    String secondaryString = prefStore.getPrefs().getString(secondaryKey, defaultValue);
                    JSONObject secondary = new JSONObject(secondaryString);
                    secondary.getJSONObject(sectionKey).put(dsidKey, dsid);
                    prefStore.getPrefs().edit().putString(secondaryKey, secondary.toString()).apply();
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("5ynx")), tag, 6);
        }
    }

    /**
     * Does nothing beyond logging when dsid equals the stored value. Unlike refreshDsid, parse
     * errors here are thrown to the caller.
     */
    public final void updateDsid(Context context, String dsid) throws JSONException {
        String message = StringDecoder.decode("5ynZ") + dsid;
        String tag = StringDecoder.decode("5yny");
        Logger2.log(tag, 4, message);
        JSONObject payload = new JSONObject();
        if (!dsidStore.getStringValue().equals(dsid)) {
            dsidStore.saveString(dsid);
            // Runs after saveString, so it copies the new DSID into the stored payloads.
            refreshDsid();

            String payloadKey = StringDecoder.decode("5yne");
            String defaultValue = StringDecoder.decode("5yn2");
            if (!ConsentPrefsUtil.isBlank(prefStore.getPrefs().getString(payloadKey, defaultValue))) {
                payload = new JSONObject(prefStore.getPrefs().getString(payloadKey, defaultValue));
            }
            // A missing or blank stored payload leaves the empty object from above, which skips
            // the resend.
            if (payload.length() > 0) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode("5ynn"), 0);
                SharedPreferences dualSharedPreferences;
                // The SettingsCheck result decides whether the flag below is read through a
                // DualSharedPreferences wrapper.
                boolean useDual = SettingsCheck.isAvailable(context);
                if (useDual) {
                    dualSharedPreferences = new DualSharedPreferences(context, sharedPreferences, sharedPreferences.getString(StringDecoder.decode("5ynQ"), defaultValue));
                } else {
                    dualSharedPreferences = sharedPreferences;
                }

                SharedPreferences activePreferences = useDual ? dualSharedPreferences : sharedPreferences;
                // The flag is stored as an int, with -1 when absent; only exactly 1 triggers a
                // resend.
                if (activePreferences.getInt(StringDecoder.decode("5yn9"), -1) == 1) {
                    Logger2.log(tag, 4, StringDecoder.decode("5yn3"));
                    String sectionKey = StringDecoder.decode("5ynq");
                    // Resends only when the array inside the section has at least one element; a
                    // section holding an empty array sends no event.
                    if (payload.getJSONObject(sectionKey).getJSONArray(StringDecoder.decode("5ynX")).length() > 0) {
                        String id = payload.getString(StringDecoder.decode("5ynr"));
                        String section = payload.getJSONObject(sectionKey).toString();
                        new ConsentSyncManager(context).logConsentEvent(1, id, section);
                    }
                }
            }
        }
    }

    /** Records the interaction type that the next consent receipt reports. */
    public final void record(String consentType) {
        prefStore.getPrefs().edit().putString("INTERACTION_TYPE", consentType).apply();
    }

    /** Puts a profile's consent history back, under the key the profile store keeps it. */
    public final void saveConsentHistory(Context context, String history) {
        new SharedStore(context).getPrefs().edit().putString(StringDecoder.decode("53n"), history).apply();
    }

    public final void saveConfig(JSONObject config) {
        // Called by ConfigUpdater with the configuration after prepareConfig has filled in group
        // statuses.
        JsonPrefsWriter.saveJsonString(config, prefStore.getPrefs().edit(), StringDecoder.decode("5ynh"));
    }

    /**
     * The payload holds the label and a details object with the bundle id, items and name. It is
     * stored twice: through PreferenceWriter under one key and through JsonPrefsWriter under
     * another.
     */
    public final void saveConsentPayload(ConsentData data) throws JSONException {
        JSONObject details = new JSONObject();
        JSONObject payload = new JSONObject();
        details.put(StringDecoder.decode("5yn0"), data.bundle.id);
        String itemsKey = StringDecoder.decode("5ynD");
        details.put(itemsKey, data.bundle.items);
        details.put(StringDecoder.decode("5ynE"), data.bundle.name);
        payload.put(StringDecoder.decode("5ynY"), data.label);
        String detailsKey = StringDecoder.decode("5ynK");
        payload.put(detailsKey, details);
        Logger2.log(StringDecoder.decode("5ynt"), 3, StringDecoder.decode("5yno") + payload);
        PreferenceWriter.putPreference(prefStore, StringDecoder.decode("5yn1"), payload.toString());
        String payloadKey = StringDecoder.decode("5ynL");
        JsonPrefsWriter.saveJsonString(payload, prefStore.getPrefs().edit(), payloadKey);
        String defaultValue = StringDecoder.decode("5yna");
        // Reloads the stored payload and swaps its items for the array stored under a separate
        // key. If that value is not a JSON array, JSONException is thrown after the first saves
        // have already happened.
        if (!prefStore.getPrefs().getString(payloadKey, defaultValue).isEmpty()) {
            String storedPayload = prefStore.getPrefs().getString(payloadKey, defaultValue);
            String storedItems = prefStore.getPrefs().getString(StringDecoder.decode("5yng"), defaultValue);
            JSONObject updatedPayload = new JSONObject(storedPayload);
            JSONArray items = new JSONArray(storedItems);
            updatedPayload.getJSONObject(detailsKey).put(itemsKey, items);
            Logger2.log(StringDecoder.decode("5ynd"), 3, StringDecoder.decode("5ynU") + updatedPayload);
            JsonPrefsWriter.saveJsonString(updatedPayload, prefStore.getPrefs().edit(), payloadKey);
        }
    }

}
