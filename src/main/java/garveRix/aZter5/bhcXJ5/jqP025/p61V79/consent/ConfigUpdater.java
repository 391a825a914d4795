/*
 * Builds and sends a consent event from a configuration JSON kept in shared preferences.
 * processConfig reads a current and a saved copy of that configuration. When skipUpdate is set and
 * ConsentManager reports the banner should show, it sends the saved copy as it is. Otherwise it
 * parses the current copy, lets prepareConfig write consent statuses into its group entries,
 * stores the result through ConsentRecorder.saveConfig and sends the id and payload through
 * ConsentSyncManager.logConsentEvent. prepareConfig changes the passed config in place, and both
 * methods read from the prefs field set once in the constructor.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.valvatec.consent.sdk.api.ConsentManager;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;
import com.app.privacy.sdk.internal.storage.SharedStore;
import com.telnemex.sdk.core.internal.network.ConsentSyncManager;
import runtime.strings.StringDecoder;

public final class ConfigUpdater {
    public final Context context;
    /**
     * Obtained from SharedStore once per instance; both methods read the stored configuration and
     * the id map from it.
     */
    public final SharedPreferences prefs;

    public ConfigUpdater(Context context) {
        this.context = context;
        this.prefs = new SharedStore(context).getPrefs();
    }

    /**
     * Returns nothing and throws nothing: JSON failures are caught and logged, so a malformed
     * stored configuration only produces a log entry. consentValues maps mapped ids to integer
     * consent values and is passed unchanged to prepareConfig.
     */
    public final void processConfig(JSONObject consentValues, boolean skipUpdate) {
        String configLogPrefix = StringDecoder.decode("5yKN");
        String payloadLogPrefix = StringDecoder.decode("5yK6");
        String savedConfigLogPrefix = StringDecoder.decode("5yKS");
        String savedPayloadLogPrefix = StringDecoder.decode("5yKP");
        String configKey = StringDecoder.decode("5yo4");
        String defaultValue = StringDecoder.decode("5yo5");
        // Both lookups share the same default, and a blank result is treated as missing.
        String configString = this.prefs.getString(configKey, defaultValue);
        String savedConfigString = this.prefs.getString(StringDecoder.decode("5yoR"), defaultValue);
        boolean configMissing = ConsentPrefsUtil.isBlank(configString);
        String missingMessage = StringDecoder.decode("5yof");
        String tag = StringDecoder.decode("5yoG");

        // This check comes before the banner branch, so a blank current configuration stops
        // everything even when a saved copy exists.
        if (configMissing) {
            Logger2.log(tag, 5, missingMessage);
        } else {
            String idKey = StringDecoder.decode("5yoC");
            String payloadKey = StringDecoder.decode("5yov");
            // While the banner is shown, the stored configuration is sent unchanged
            if (skipUpdate && new ConsentManager(context).shouldShowBanner()) {
                try {
                    // A blank saved copy gets the same warning as a blank current one and sends
                    // nothing.
                    if (!ConsentPrefsUtil.isBlank(savedConfigString)) {
                        JSONObject savedConfig = new JSONObject(savedConfigString);
                        Logger2.log(tag, 4, savedPayloadLogPrefix + savedConfig.getJSONObject(payloadKey));
                        Logger2.log(tag, 4, savedConfigLogPrefix + savedConfig);
                        // getString and getJSONObject throw when the id or payload key is absent;
                        // the catch below logs that at level 5, while the other branch logs its
                        // failures at level 6.
                        new ConsentSyncManager(context).logConsentEvent(1, savedConfig.getString(idKey), savedConfig.getJSONObject(payloadKey).toString());
                    } else {
                        Logger2.log(tag, 5, missingMessage);
                    }
                } catch (JSONException e) {
                    ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5yoF")), tag, 5);
                }
            } else {
                try {
                    JSONObject config = new JSONObject(configString);
                    // prepareConfig writes into this same object, so the saved and sent data carry
                    // the updated statuses. On false nothing is saved, logged or sent.
                    if (prepareConfig(config, consentValues, skipUpdate)) {
                        // Saving happens before the id and payload are read, so if either key is
                        // missing the configuration is still saved and only the send is skipped.
                        new ConsentRecorder(context).saveConfig(config);
                        String id = config.getString(idKey);
                        String payload = config.getJSONObject(payloadKey).toString();
                        Logger2.log(tag, 4, payloadLogPrefix + payload);
                        Logger2.log(tag, 4, configLogPrefix + config);
                        new ConsentSyncManager(context).logConsentEvent(1, id, payload);
                    }
                } catch (JSONException e) {
                    ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5yoM")), tag, 6);
                }
            }
        }
    }

    /**
     * Returns false, leaving config untouched, when the section or its group list is blank.
     * Otherwise it returns true after writing both back. optString also returns the text of an
     * object value, so a section already written back as an object by an earlier call can be
     * parsed again. Parse errors from the section, the id map or the group list are thrown to the
     * caller.
     */
    public final boolean prepareConfig(JSONObject config, JSONObject consentValues, boolean skipUpdate) throws JSONException {
        String sectionKey = StringDecoder.decode("5yop");
        String sectionString = config.optString(sectionKey);
        boolean sectionMissing = ConsentPrefsUtil.isBlank(sectionString);
        String tag = StringDecoder.decode("5yox");
        if (sectionMissing) {
            Logger2.log(tag, 4, StringDecoder.decode("5yoZ"));
            return false;
        }
        JSONObject section = new JSONObject(sectionString);
        String groupsKey = StringDecoder.decode("5yoy");
        String groupsString = section.optString(groupsKey);
        if (ConsentPrefsUtil.isBlank(groupsString)) {
            Logger2.log(tag, 4, StringDecoder.decode("5yoe"));
            return false;
        }
        String mapKey = StringDecoder.decode("5yo2");
        String defaultValue = StringDecoder.decode("5yon");
        String mapString = this.prefs.getString(mapKey, defaultValue);
        // Maps each group's identifier field to the id looked up in consentValues and in stored
        // consent state.
        JSONObject idMap = new JSONObject(mapString);
        JSONArray groups = new JSONArray(groupsString);

        // With skipUpdate set, statuses stay as they are, but the section is still rewritten and
        // true is returned, so processConfig still saves and sends.
        if (!skipUpdate) {
            for (int i = 0; i < groups.length(); i++) {
                // A group with no mapping yields a blank id. It only gets a debug log and keeps
                // its current status.
                String mappedId = idMap.optString(groups.getJSONObject(i).getString(StringDecoder.decode("5yoQ")));
                if (!ConsentPrefsUtil.isBlank(mappedId)) {
                    boolean known = consentValues.has(mappedId);
                    String status = StringDecoder.decode("5yo9");
                    String positive = StringDecoder.decode("5yo3");
                    String statusKey = StringDecoder.decode("5yoq");
                    if (known) {
                        JSONObject group = groups.getJSONObject(i);
                        // Example: consentValues {"X": 1} gives the positive status, while {"X":
                        // 0} or any negative value leaves the default status from the line above.
                        if (consentValues.getInt(mappedId) > 0) {
                            status = positive;
                        }
                        group.put(statusKey, status);
                    } else {
                        // Ids absent from consentValues fall back to stored state. The plain
                        // preferences are used unless the flag check returns true, in which case
                        // they are wrapped in DualSharedPreferences with a store name read from
                        // those same preferences.
                        SharedPreferences sharedPreferences = this.context.getSharedPreferences(StringDecoder.decode("5yoX"), 0);
                        String suffix = StringDecoder.decode("5yor");
                        SharedPreferences flagPreferences = this.context.getSharedPreferences(StringDecoder.decode("5yo0").concat(suffix), 0);
                        SharedPreferences dualSharedPreferences;
                        boolean useDual;
                        if (BoolPrefsReader.getBooleanPref(Boolean.FALSE, flagPreferences, StringDecoder.decode("5yoD"))) {
                            String storeName = sharedPreferences.getString(StringDecoder.decode("5yoE"), defaultValue);
                            dualSharedPreferences = new DualSharedPreferences(this.context, sharedPreferences, storeName);
                            useDual = true;
                        } else {
                            dualSharedPreferences = null;
                            useDual = false;
                        }

                        if (useDual) {
                            sharedPreferences = dualSharedPreferences;
                        }

                        String keysString = sharedPreferences.getString(StringDecoder.decode("5yoY"), defaultValue);
                        if (!ConsentPrefsUtil.isBlank(keysString)) {
                            try {
                                // Entries whose id is in the stored key set are left unchanged
                                if (new JSONObject(keysString.toLowerCase(Locale.ENGLISH)).has(mappedId.toLowerCase(Locale.ENGLISH))) {
                                    continue;
                                }
                            } catch (Exception e) {
                                ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("5yoK")), StringDecoder.decode("5yoo"), 6);
                            }
                        }
                        // Same rule as for consentValues: a stored status above 0 gives the
                        // positive status, and 0 or below gives the default.
                        groups.getJSONObject(i).put(statusKey, new ConsentPreferenceManager(this.context).getConsentStatus(mappedId) <= 0 ? status : positive);
                    }
                } else {
                    Logger2.log(tag, 3, StringDecoder.decode("5yot"));
                }
            }
        }
        // The section and groups are written back as a JSONObject and a JSONArray, not as the
        // strings they were read from.
        section.put(groupsKey, groups);
        config.put(sectionKey, section);
        return true;
    }
}
