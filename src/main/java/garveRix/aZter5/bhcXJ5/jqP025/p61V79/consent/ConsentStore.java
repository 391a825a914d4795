/*
 * Keeps three in-memory JSON maps of consent state (purposes, topics and custom preference
 * options) mirrored in SharedPreferences, and merges server responses into them.
 * saveConsentPayload is the main path: it stores the raw response sections, rebuilds purpose,
 * topic and option entries while copyStatusFields carries over each entry's existing status,
 * writes them, reloads the maps with loadConsentData, and then builds a per-purpose status summary
 * that is saved and broadcast. Some update methods only change statuses in the maps, while
 * updateTopicConsent, saveCustomPreferenceConsent and persistJsonObject write them back to
 * preferences. Topic and option entries are keyed by concatenated ids (topic id plus purpose id,
 * or option id plus purpose id plus custom preference id), and the lookup and opt-out methods
 * rebuild those same keys.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import privacy.cmp.sdk.core.internal.JsonUtils;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.SharedStore;
import runtime.strings.StringDecoder;

/**
 * Holds its state in mutable public JSON fields that many methods change in place. The constructor
 * loads them at once, so a new instance reflects whatever was last written to preferences.
 */
public final class ConsentStore {

    public final Context context;
    public final SharedStore storage;

    public final JsonUtils jsonHelper;

    /**
     * Purpose entries keyed by purpose id. loadConsentData replaces this object wholesale, so a
     * reference taken before a reload no longer tracks the stored state.
     */
    public JSONObject consentData;
    /**
     * Custom preference option entries keyed by option id + purpose id + custom preference id, as
     * built in storeCustomPreferenceEntries.
     */
    public JSONObject customPrefData;
    /**
     * Topic entries keyed by topic id + purpose id, as built in storeServerTopics.
     */
    public JSONObject topicsData;

    public ConsentStore(Context context) {
        this.context = context;
        this.storage = new SharedStore(context);
        this.jsonHelper = new JsonUtils();
        // The fields start as null. If parsing fails here, the field that failed and the fields
        // parsed after it stay null.
        loadConsentData();
    }

    /**
     * Copies the two stored state values for {@code key} from {@code source} into {@code target},
     * or a default value for both when {@code source} has no entry for the key.
     */
    public static void copyStatusFields(
            String key,
            JSONObject target,
            JSONObject source
    ) throws JSONException {

        boolean hasKey = source.has(key);
        String primaryKey = StringDecoder.decode("5yZT");
        String secondaryKey = StringDecoder.decode("5yZ7");
        String value;

        // Callers run this before an entry is overwritten, so a rebuilt entry keeps the user's
        // previous status. When source lacks the key, the new entry gets the same default in both
        // fields.
        if (hasKey) {
            target.put(
                    secondaryKey,
                    source.optJSONObject(key).optString(secondaryKey)
            );
            value = source.optJSONObject(key).optString(primaryKey);
        } else {
            value = StringDecoder.decode("5yZi");
            target.put(secondaryKey, value);
        }
        target.put(primaryKey, value);
    }

    /**
     * Looks up a stored status rather than hashing. The key is the trimmed topic id followed by
     * the trimmed purpose id, so " t1 " and "p9" give "t1p9". This is the form storeServerTopics
     * writes when the ids have no surrounding whitespace. buildPurposeEntries turns a -1 result
     * into 0.
     */
    public final int computeTopicHash(String topicId, String purposeId) {

        String key = topicId.trim() + purposeId.trim();

        int topicHash = ConsentJsonUtils.getChoiceStatus(topicsData, key);

        String message = StringDecoder.decode("5yZB")
                + topicId
                + StringDecoder.decode("5yZs")
                + topicHash;
        Logger2.log(
                StringDecoder.decode("5yZl"),
                Log.INFO,
                message
        );
        return topicHash;
    }

    /**
     * Builds the key from the option id, purpose id and custom preference id, each trimmed, so
     * "o1", "p2" and "c3" give "o1p2c3". This matches the distinct id written by
     * storeCustomPreferenceEntries, and the status for that key is read from customPrefData.
     */
    public final int computeCustomPrefHash(String optionId, String purposeId, String customPrefId) {
        String key = optionId.trim() + purposeId.trim() + customPrefId.trim();

        int customPrefHash = ConsentJsonUtils.getChoiceStatus(customPrefData, key);

        String message = StringDecoder.decode("5yZN")
                + optionId
                + StringDecoder.decode("5yZ6")
                + customPrefHash;
        Logger2.log(
                StringDecoder.decode("5yZS"),
                Log.INFO,
                message
        );
        return customPrefHash;
    }

    /**
     * Parses one stored JSON object and returns its child objects whose purposeId field equals the
     * argument, in names() order. If the string does not parse or a child is not an object, the
     * scan stops, the error is logged, and the matches found so far are returned.
     */
    public final JSONArray getPurposesById(String purposeId) {
        String tag = StringDecoder.decode("5yZP");
        String jsonString = storage.getPrefs()
                .getString(
                        StringDecoder.decode("5yy4"),
                        StringDecoder.decode("5yy5")
                );
        JSONArray result = new JSONArray();
        try {
            JSONObject root = new JSONObject(jsonString);
            // names() is read again on each pass. With an empty root the loop body never runs, so
            // the null that names() gives for an empty object is never used.
            for (int i = 0; i < root.length(); i++) {
                JSONObject child = root.getJSONObject(root.names().get(i).toString());
                // Matching uses the purposeId field stored inside each child, not the child's key
                // in the root object.
                if (purposeId.equals(child.optString("purposeId"))) {
                    result.put(child);
                }
            }
        } catch (JSONException e) {
            ExceptionLogger2.logException(
                    e,
                    new StringBuilder(
                            StringDecoder.decode("5yyR")
                    ),
                    tag,
                    Log.ERROR
            );
        }
        Logger2.log(
                tag,
                Log.DEBUG,
                StringDecoder.decode("5yyf")
                        + result
        );
        return result;
    }

    /**
     * Treats the index-th key of jsonObj as a purpose id and changes that key's object in place by
     * attaching grouped records and filtered purpose entries. It then appends that object to
     * array. The return value is the last custom preference list fetched, or customPrefs unchanged
     * when no matching entry had a non-blank id.
     */
    public final JSONArray appendCustomPreferences(
            JSONArray array,
            String customPrefId,
            JSONObject jsonObj,
            JSONArray customPrefs,
            int index
    ) throws JSONException {

        JSONObject current = jsonObj.getJSONObject(jsonObj.names().get(index).toString());
        String recordMessage = StringDecoder.decode("5yyG") + current;
        Logger2.log(
                StringDecoder.decode("5yyC"),
                Log.DEBUG,
                recordMessage
        );
        String purposeId = jsonObj.names().get(index).toString();
        // Records are fetched by the purpose id taken from the key name. The loop below then
        // compares them by a separate parent-id field.
        JSONArray purposes = getPurposeRecords(purposeId);
        JSONArray existing = new JSONArray();
        JSONArray records = new JSONArray();
        JSONObject newEntry = new JSONObject();
        String childKey = StringDecoder.decode("5yyv");
        String parentIdKey = StringDecoder.decode("5yyF");

        // Group the records that belong to this purpose into one child entry
        for (int i = 0; i < purposes.length(); i++) {
            JSONObject entry = purposes.getJSONObject(i);
            if (purposeId.equals(entry
                    .optString(parentIdKey)))
            {
                newEntry.put(StringDecoder.decode("5yyM"), customPrefId);
                records.put(entry);
                newEntry.put(StringDecoder.decode("5yyp"), records);
            } else {
                newEntry = new JSONObject();
                existing = new JSONArray();
                current.put(childKey, existing);
            }
        }

        // Only a non-empty entry is added, so when no record matches, the child key ends up
        // holding an empty array.
        if (newEntry.length() > 0) {
            existing.put(newEntry);
        }
        current.put(childKey, existing);

        // This second pass works over purpose entries. Each matching entry gets the custom
        // preferences whose referencing field equals its id, and the entries are collected into
        // filtered. A non-matching entry restarts filtered, in the same way as the grouping loop
        // above.
        JSONArray purposeEntries = getPurposesById(purposeId);
        JSONArray filtered = new JSONArray();
        JSONArray result = customPrefs;
        String customPrefKey = StringDecoder.decode("5yyx");
        for (int k = 0; k < purposeEntries.length(); k++) {
            JSONObject entry = purposeEntries.getJSONObject(k);
            String entryIdKey = StringDecoder.decode("5yyZ");
            String entryId = entry.optString(entryIdKey);
            JSONArray matches = new JSONArray();
            if (purposeId.equals(entry
                    .optString(parentIdKey)))
            {
                // A blank id keeps the previous result, so matches are then searched for in the
                // list fetched for an earlier entry, or in customPrefs.
                if (!ConsentPrefsUtil.isBlank(
                        entryId))
                {
                    entryId = entry.optString(entryIdKey);
                    result = getCustomPreferencesById(entryId);
                }
                if (result != null) {
                    for (int l = 0; l < result.length(); l++) {
                        JSONObject pref = result.getJSONObject(l);
                        if (entryId != null && entryId.equals(pref
                                .optString(StringDecoder.decode("5yyy"))))
                        {
                            matches.put(pref);
                            entry.put(StringDecoder.decode("5yye"), matches);
                        }
                    }
                }
                // Each matching entry is added even when no preference matched it.
                filtered.put(entry);
                current.put(customPrefKey, filtered);
            } else {
                filtered = new JSONArray();
            }
        }
        // Written again after the loop so the key is set even when there are no purpose entries. A
        // trailing non-matching entry leaves the key holding the empty array created for it.
        current.put(customPrefKey, filtered);
        array.put(current);
        return result;
    }

    /**
     * Replaces all three maps with new objects parsed from preferences, each using the same
     * fallback string when its key is absent. Parsing runs in the order purposes, custom
     * preferences, topics. A JSONException keeps the maps already parsed and leaves the rest with
     * their previous objects, which are null on the first load.
     */
    public final void loadConsentData() {
        String emptyDefault = StringDecoder.decode("5yyn");
        String consentDataStr = storage.getPrefs()
                .getString(
                        StringDecoder.decode("5yy2"),
                        emptyDefault
                );

        String customPrefDataStr = storage.getPrefs()
                .getString(
                        StringDecoder.decode("5yyQ"),
                        emptyDefault
                );

        String topicsDataStr = storage.getPrefs()
                .getString(
                        StringDecoder.decode("5yy9"),
                        emptyDefault
                );
        try {
            consentData = new JSONObject(consentDataStr);
            customPrefData = new JSONObject(customPrefDataStr);
            topicsData = new JSONObject(topicsDataStr);
        } catch (JSONException e) {
            ExceptionLogger2.logException(
                    e,
                    new StringBuilder(
                            StringDecoder.decode("5yy3")
                    ),
                    StringDecoder.decode("5yyq"),
                    Log.ERROR
            );
        }
    }

    /**
     * Flattens the custom preferences of the group at index i into preferencesData, keyed by each
     * preference's id and tagged with the group's id. A later preference with the same id replaces
     * an earlier one. A group without the preferences key adds nothing and writes nothing.
     */
    public final void storeServerCustomPrefs(
            int i,
            JSONArray groupArray,
            JSONObject preferencesData
    ) throws JSONException {

        JSONObject groupObject = groupArray.getJSONObject(i);
        String idKey = StringDecoder.decode("5yyX");
        String groupId = groupObject.optString(idKey);
        String prefsKey = StringDecoder.decode("5yyr");

        if (groupObject.has(prefsKey)) {
            JSONArray prefsArray = groupObject.getJSONArray(prefsKey);

            for (int j = 0; j < prefsArray.length(); j++) {
                JSONObject customPrefRaw = new JSONObject();
                JSONObject pref = prefsArray.getJSONObject(j);

                jsonHelper.copyString(idKey, customPrefRaw, pref);
                jsonHelper.copyString(StringDecoder.decode("5yy0"), customPrefRaw, pref);
                jsonHelper.copyString(StringDecoder.decode("5yyD"), customPrefRaw, pref);

                // The copied value is replaced by a fixed one
                String fixedValueKey = StringDecoder.decode("5yyE");
                jsonHelper.copyString(fixedValueKey, customPrefRaw, pref);
                customPrefRaw.put(
                        fixedValueKey,
                        StringDecoder.decode("5yyY")
                );

                jsonHelper.copyString(StringDecoder.decode("5yyK"), customPrefRaw, pref);
                jsonHelper.copyString(StringDecoder.decode("5yyo"), customPrefRaw, pref);

                customPrefRaw.put(StringDecoder.decode("5yyt"), groupId);

                preferencesData.put(pref.optString(idKey), customPrefRaw);
            }

            String message = StringDecoder.decode("5yy1") + preferencesData;
            Logger2.log(
                    StringDecoder.decode("5yyL"),
                    Log.DEBUG, message
            );

            // Writes the whole of preferencesData each time. When the caller reuses one object
            // across groups, as saveConsentPayload does, the stored value holds every group
            // processed so far. apply() updates the in-memory preferences at once and writes to
            // disk asynchronously.
            SharedPreferences.Editor editor = storage.getPrefs().edit();
            editor.putString(
                    StringDecoder.decode("5yya"),
                    String.valueOf(preferencesData)
            ).apply();
        }
    }

    /**
     * Changes the status of one option entry in customPrefData in memory only; nothing is written
     * to preferences here. The warning is logged both when uniqueId is unknown and when
     * updateStatusText returns false, since only a true result returns early. applyPurposeUpdates
     * calls this with isSelected false for each option of a purpose being opted out.
     */
    public final void updateCustomPreference(
            String customPrefId,
            String uniqueId,
            String optionId,
            boolean isSelected
    ) {
        String invalidIdMessage = StringDecoder.decode("5yyg");
        String tag = StringDecoder.decode("5yyU");
        String updatedMessage = StringDecoder.decode("5yyd");
        try {
            if (customPrefData.has(uniqueId)) {
                JSONObject customPrefObj = customPrefData
                        .optJSONObject(uniqueId);
                // updateStatusText receives both the preference id passed in and the one stored in
                // the entry, and its boolean result decides whether the success log runs.
                if (ConsentJsonUtils.updateStatusText(
                        isSelected,
                        customPrefObj, customPrefId, customPrefObj.optString("customPreferenceId")
                )) {
                    Logger2.log(
                            tag, Log.DEBUG,
                            updatedMessage + optionId + " of Custom Preference Id: " + customPrefId
                                    + " with status: " + isSelected
                    );
                    return;
                }
            }
            Logger2.log(tag, Log.WARN, invalidIdMessage);
        } catch (JSONException e) {
            ExceptionLogger2.logException(
                    e,
                    new StringBuilder(
                            StringDecoder.decode("5yyh")
                    ),
                    tag, Log.ERROR
            );
        }
    }

    /**
     * Updates the option entry when present, persists all three maps through saveAllJson and
     * persistJsonObject, and then reloads them. An unknown uniqueId skips the update but still
     * triggers the save and reload, and logs null for the entry.
     */
    public final void saveCustomPreferenceConsent(
            String customPrefId,
            String uniqueId,
            boolean isSelected
    ) {
        String tag = StringDecoder.decode("5yyu");
        String logMsg = StringDecoder.decode("5yyH");
        try {
            if (customPrefData.has(uniqueId)) {
                JSONObject customPrefObj = customPrefData
                        .optJSONObject(uniqueId);
                if (customPrefObj != null) {
                    ConsentJsonUtils.updateStatusText(
                            isSelected,
                            customPrefObj, customPrefId, customPrefObj.optString("customPreferenceId")
                    );
                }
            }
            Logger2.log(
                    tag, Log.DEBUG, logMsg
                            + customPrefData.optJSONObject(uniqueId)
            );

            ConsentJsonUtils.saveAllJson(
                    storage, consentData, topicsData, customPrefData
            );
            // Going through persistJsonObject gives each option entry its transactionType field
            // before the map is written under its own key.
            persistJsonObject(customPrefData);
            // Reloading replaces all three maps with objects parsed from preferences. Any
            // in-memory changes not yet written are discarded, and references held from before now
            // point at detached objects.
            loadConsentData();
        } catch (JSONException e) {
            ExceptionLogger2.logException(
                    e,
                    new StringBuilder(
                            StringDecoder.decode("5yyc")
                    ),
                    tag, Log.ERROR
            );
        }
    }

    /**
     * Sets the purpose's userConsentStatus to ACTIVE or OPT_OUT in consentData only, leaving
     * persistence to a later save. Selecting a purpose changes nothing else, while opting out also
     * cascades to the topics and options linked to it.
     */
    public final void updatePurposeConsent(String purposeId, boolean isSelected) {
        String tag = StringDecoder.decode("5yyV");
        String updatedMessage = StringDecoder.decode("5yy8");
        try {
            JSONObject purpose = consentData.optJSONObject(purposeId);
            if (consentData.has(purposeId)) {
                purpose.put("userConsentStatus", isSelected ? "ACTIVE" : "OPT_OUT");
                Logger2.log(
                        tag,
                        Log.DEBUG,
                        updatedMessage + purposeId + " with status: " + isSelected
                );
                // The relation data defaults to an empty object, in which case applyPurposeUpdates
                // returns without changes.
                if (!isSelected) {
                    // Opting out of a purpose also opts out of everything linked to it
                    applyPurposeUpdates(
                            purposeId,
                            storage.getPrefs().getString("OT_UCP_PURPOSE_RELATION_DATA", "{}")
                    );
                }
            } else {
                Logger2.log(tag, Log.WARN, "Invalid ID passed to update UCP Consent values");
            }
        } catch (JSONException e) {
            ExceptionLogger2.logException(
                    e,
                    new StringBuilder(
                            StringDecoder.decode("5yyO")
                    ),
                    tag, Log.ERROR
            );
        }
    }

    /**
     * Merges one server response into stored state in a fixed order: raw top-level sections,
     * purposes, server topics, server custom preferences, custom preference options, reload, and
     * then the status summary. Each step after the raw sections reads the same array from the
     * response. The merge steps must run before the reload because copyStatusFields reads the
     * current maps to keep previous user statuses. The summary must follow the reload because its
     * lookups read those maps. JSONExceptions from the section and purpose steps propagate to the
     * caller, while later steps catch and log them.
     */
    public final void saveConsentPayload(JSONObject responseJson) throws JSONException {

        String childDataKey = StringDecoder.decode("5yyA");

        // Only the four sections present in the response are kept. A section that is present but
        // not a JSON object throws and ends the method before anything is written.
        JSONObject consentPayload = new JSONObject();
        String firstKey = StringDecoder.decode("5yym");
        if (responseJson.has(firstKey)) consentPayload.put(
                firstKey, responseJson.getJSONObject(firstKey)
        );
        String secondKey = StringDecoder.decode("5yyW");
        if (responseJson.has(secondKey)) consentPayload.put(
                secondKey, responseJson.getJSONObject(secondKey)
        );
        String thirdKey = StringDecoder.decode("5yyw");
        if (responseJson.has(thirdKey)) consentPayload.put(
                thirdKey, responseJson.getJSONObject(thirdKey)
        );
        String fourthKey = StringDecoder.decode("5yyJ");
        if (responseJson.has(fourthKey)) consentPayload.put(
                fourthKey, responseJson.getJSONObject(fourthKey)
        );

        SharedPreferences.Editor editor = storage.getPrefs().edit();
        String payloadPrefKey = StringDecoder.decode("5yyb");
        editor.putString(
                payloadPrefKey,
                String.valueOf(consentPayload)
        ).apply();
        StringBuilder builder = new StringBuilder(StringDecoder.decode("5yyk"));
        String fallback = StringDecoder.decode("5yyI");
        String payloadMessage = builder.append(
                storage.getPrefs().getString(payloadPrefKey, fallback)
        ).toString();
        String tag = StringDecoder.decode("5yyj");
        Logger2.log(tag, Log.DEBUG, payloadMessage);

        JSONObject finalResponse = new JSONObject();
        String parentDataKey = StringDecoder.decode("5yyz");

        // Purposes
        JSONArray parentArrayPurposes = responseJson
                .optJSONArray(parentDataKey);
        // currentPurposes is consentData itself, so entries are merged into the live map. Purposes
        // missing from the response keep their old entries, and a repeated id overwrites the
        // earlier one.
        JSONObject currentPurposes = consentData;
        String idKey = StringDecoder.decode("5yyT");

        if (parentArrayPurposes != null) {
            for (int i = 0; i < parentArrayPurposes.length(); i++) {
                JSONObject purposeEntry = new JSONObject();
                JSONObject parentObj = parentArrayPurposes.getJSONObject(i);

                jsonHelper.copyString(idKey, purposeEntry, parentObj);
                jsonHelper.copyString(StringDecoder.decode("5yy7"), purposeEntry, parentObj);
                jsonHelper.copyString(StringDecoder.decode("5yyi"), purposeEntry, parentObj);
                jsonHelper.copyString(secondKey, purposeEntry, parentObj);
                jsonHelper.copyString(StringDecoder.decode("5yyB"), purposeEntry, parentObj);
                jsonHelper.copyString(StringDecoder.decode("5yys"), purposeEntry, parentObj);
                jsonHelper.copyString(StringDecoder.decode("5yyl"), purposeEntry, parentObj);
                jsonHelper.copyString(StringDecoder.decode("5yyN"), purposeEntry, parentObj);
                jsonHelper.copyString(StringDecoder.decode("5yy6"), purposeEntry, parentObj);
                jsonHelper.copyString(StringDecoder.decode("5yyS"), purposeEntry, parentObj);

                // Reads the old entry from consentData before the put below replaces it. This
                // carries the previous status fields into the new entry, or the defaults for a new
                // purpose.
                copyStatusFields(parentObj.optString(idKey), purposeEntry, consentData);
                purposeEntry.put(
                        StringDecoder.decode("5yyP"),
                        StringDecoder.decode("5ye4")
                );

                currentPurposes.put(parentObj.optString(idKey), purposeEntry);
            }

            // Written once after all purposes, so a throw inside the loop leaves this preference
            // untouched and propagates out of the method.
            SharedPreferences.Editor editor2 = storage.getPrefs().edit();
            String purposesJson = String.valueOf(currentPurposes);
            String purposesPrefKey = StringDecoder.decode("5ye5");
            editor2.putString(purposesPrefKey, purposesJson).apply();
            Logger2.log(
                    tag,
                    Log.DEBUG,
                    StringDecoder.decode("5yeR")
                            + storage.getPrefs().getString(purposesPrefKey, fallback)
            );
        }

        // Topics
        JSONArray parentArrayTopics = responseJson
                .optJSONArray(parentDataKey);
        JSONObject topicsResult = new JSONObject();
        if (parentArrayTopics != null) {
            // Each group is stored inside its own try block, so a malformed group is logged and
            // the remaining groups still run. topicsResult starts empty and accumulates across
            // groups, so the topic data written holds only topics from this response.
            for (int j = 0; j < parentArrayTopics.length(); j++) {
                try {
                    storeServerTopics(j, parentArrayTopics, topicsResult);
                } catch (JSONException e) {
                    ExceptionLogger2.logException(
                            e,
                            new StringBuilder(
                                    StringDecoder.decode("5yef")
                            ),
                            tag,
                            Log.ERROR
                    );
                }

                Logger2.log(
                        tag,
                        Log.DEBUG,
                        StringDecoder.decode("5yeG")
                                + storage.getPrefs().getString(
                                        StringDecoder.decode("5yeC"),
                                        fallback
                                )
                );
            }
        }

        // Custom preferences as sent by the server
        try {
            JSONArray parentArrayCustomPref = responseJson.optJSONArray(parentDataKey);
            JSONObject responseCustomPreferenceResult = new JSONObject();
            if (parentArrayCustomPref != null) {
                // One try block covers the whole loop, so a JSONException in any group stops the
                // groups after it.
                for (int i = 0; i < parentArrayCustomPref.length(); i++) {

                    storeServerCustomPrefs(
                            i, parentArrayCustomPref, responseCustomPreferenceResult
                    );
                }
                Logger2.log(
                        tag,
                        Log.DEBUG, "Saved server Custom Pref Data :"
                                + storage.getPrefs().getString(
                                "OT_UC_PURPOSES_CUSTOM_PREF_SERVER_DATA", fallback)
                );
            }

        } catch (
                JSONException e) {
            ExceptionLogger2.logException(
                    e,
                    new StringBuilder(
                            StringDecoder.decode("5yev")
                    ),
                    tag,
                    Log.ERROR
            );
        }

        // Custom preference options per purpose
        JSONArray parentArray = responseJson
                .optJSONArray(parentDataKey);
        // customPrefDataResult is customPrefData itself, so option entries are merged into the
        // live map and that map is written in full each time.
        JSONObject customPrefDataResult = customPrefData;
        if (parentArray != null) {
            for (int i = 0; i < parentArray.length(); i++) {
                try {
                    JSONObject purposeObj = parentArray.getJSONObject(i);
                    String purposeId = purposeObj.optString(idKey);

                    if (purposeObj.has(childDataKey)) {
                        JSONArray customPrefArray = purposeObj.getJSONArray(childDataKey);
                        for (int j = 0; j < customPrefArray.length(); j++) {
                            storeCustomPreferenceEntries(
                                    customPrefDataResult, customPrefArray, j, purposeId
                            );
                        }
                    }
                } catch (JSONException e) {
                    ExceptionLogger2.logException(
                            e,
                            new StringBuilder(
                                    StringDecoder.decode("5yeF")
                            ),
                            tag,
                            Log.ERROR
                    );
                }
                // This log runs after every purpose, including one whose processing failed.
                Logger2.log(
                        tag,
                        Log.DEBUG, StringDecoder.decode("5yeM")
                                + storage.getPrefs().getString(
                                StringDecoder.decode("5yep"),
                                fallback
                        )
                );
            }
        }

        // Reload data with latest information.
        loadConsentData();

        // Built only after the reload, so each status comes from maps parsed from preferences. A
        // purpose whose entry throws is logged and left out of finalResponse.
        JSONArray arr = responseJson.optJSONArray(parentDataKey);
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                try {
                    buildPurposeEntries(arr.getJSONObject(i), finalResponse);
                } catch (JSONException e) {
                    JsonErrorLogger.logJsonError(
                            e,
                            new StringBuilder(
                                    StringDecoder.decode("5yex")
                            ),
                            tag,
                            Log.ERROR
                    );
                }
            }
        }

        // The summary is stored and then handed to AppBroadcaster, which receives the full
        // per-purpose object even when it is empty.
        SharedPreferences.Editor editor3 = storage.getPrefs().edit();
        String finalJson = finalResponse.toString();
        editor3.putString(
                StringDecoder.decode("5yeZ"),
                finalJson
        ).apply();
        AppBroadcaster appBroadcaster = new AppBroadcaster(context);
        appBroadcaster.sendEventsFromJson(finalResponse);
    }

    /**
     * Turns the options of the custom preference at index into entries keyed by a distinct id made
     * of option id + purpose id + custom preference id, untrimmed. For example, option "o1",
     * purpose "p2" and preference "c3" give "o1p2c3", which computeCustomPrefHash rebuilds from
     * trimmed parts. A preference without the options key writes nothing.
     */
    public final void storeCustomPreferenceEntries(
            JSONObject result,
            JSONArray sourceArray,
            int index,
            String purposeId
    ) throws JSONException
    {

        JSONObject customPref = sourceArray.getJSONObject(index);
        String idKey = StringDecoder.decode("5yey");
        String customPrefId = customPref.optString(idKey);

        String optionsKey = StringDecoder.decode("5yee");
        if (customPref.has(optionsKey)) {
            JSONArray detailList = customPref.getJSONArray(optionsKey);
            String lengthMessage = StringDecoder.decode("5ye2") + detailList.length();

            Logger2.log(
                    StringDecoder.decode("5yen"), Log.DEBUG, lengthMessage
            );

            for (int i = 0; i < detailList.length(); i++) {
                JSONObject detail = new JSONObject();
                JSONObject detailRaw = detailList.getJSONObject(i);

                String distinctId = detailRaw.optString(idKey)
                        + purposeId
                        + customPrefId;

                jsonHelper.copyString(idKey, detail, detailRaw);
                jsonHelper.copyString(StringDecoder.decode("5yeQ"), detail, detailRaw);

                detail.put(StringDecoder.decode("5ye9"), customPrefId);
                detail.put(StringDecoder.decode("5ye3"), distinctId);
                detail.put(StringDecoder.decode("5yeq"), purposeId);

                // Reads the existing status from customPrefData before result.put. When result is
                // customPrefData, as in saveConsentPayload, this is the entry about to be
                // replaced, so the user's choice survives a refresh.
                copyStatusFields(distinctId, detail, customPrefData);

                // A distinct id repeated within or across preferences overwrites the earlier
                // entry.
                result.put(distinctId, detail);
            }

            // Writes the whole result after each preference's options, so the stored value grows
            // as the caller processes more preferences.
            SharedPreferences.Editor editor = storage.getPrefs().edit();
            editor.putString(
                    StringDecoder.decode("5yeX"),
                    String.valueOf(result)
            ).apply();
        }
    }

    /**
     * Adds to result, under the purpose id, an entry holding three things: the purpose's status,
     * an object mapping topic id to status, and an object mapping custom preference id to option
     * id to status. Topic and option statuses of -1 become 0, while the purpose status is stored
     * as returned. A missing custom preference id, option id or options array throws before
     * result.put, so that purpose gets no entry.
     */
    public final void buildPurposeEntries(JSONObject purpose, JSONObject result) throws JSONException {
        JSONObject entry = new JSONObject();
        JSONObject topicStatuses = new JSONObject();
        String idKey = StringDecoder.decode("5yer");
        String purposeId = purpose.optString(idKey);
        int purposeStatus = computeDataHash(purposeId);
        entry.put(StringDecoder.decode("5ye0"), purposeStatus);

        String topicsKey = StringDecoder.decode("5yeD");
        if (purpose.has(topicsKey)) {
            JSONArray topics = purpose.getJSONObject(topicsKey).getJSONArray(StringDecoder.decode("5yeE"));
            for (int i = 0; i < topics.length(); i++) {
                // A topic without an id falls back to one fixed default id. Several such topics
                // therefore share one key, and the last one wins.
                String topicId = topics.getJSONObject(i).optString(idKey, StringDecoder.decode("5yeY"));
                int topicStatus = computeTopicHash(topicId, purposeId);
                // A missing status is reported as 0
                if (topicStatus == -1) {
                    topicStatus = 0;
                }
                topicStatuses.put(topicId, topicStatus);
            }
        }
        entry.put(topicsKey, topicStatuses);

        JSONObject customPrefStatuses = new JSONObject();
        String customPrefsKey = StringDecoder.decode("5yeK");
        if (purpose.has(customPrefsKey)) {
            JSONArray customPrefs = purpose.getJSONArray(customPrefsKey);
            for (int i = 0; i < customPrefs.length(); i++) {
                JSONObject customPref = customPrefs.getJSONObject(i);
                String customPrefId = customPref.getString(idKey);
                JSONArray options = customPref.getJSONArray(StringDecoder.decode("5yeo"));
                JSONObject optionStatuses = new JSONObject();
                for (int j = 0; j < options.length(); j++) {
                    String optionId = options.getJSONObject(j).getString(idKey);
                    int optionStatus = computeCustomPrefHash(optionId, purposeId, customPrefId);
                    if (optionStatus == -1) {
                        optionStatus = 0;
                    }
                    optionStatuses.put(optionId, optionStatus);
                }
                customPrefStatuses.put(customPrefId, optionStatuses);
            }
        }
        entry.put(StringDecoder.decode("5yet"), customPrefStatuses);
        result.put(purposeId, entry);
    }

    /**
     * Runs the same scan as getPurposesById over another stored object, keeping children whose
     * customPreferenceId field equals the argument. On a parse error it returns the matches found
     * so far.
     */
    public final JSONArray getCustomPreferencesById(String customPrefId) {
        String tag = StringDecoder.decode("5ye1");
        String jsonString = storage.getPrefs()
                .getString(
                        StringDecoder.decode("5yeL"),
                        StringDecoder.decode("5yea")
                );
        JSONArray result = new JSONArray();
        try {
            JSONObject root = new JSONObject(jsonString);
            for (int i = 0; i < root.length(); i++) {
                JSONObject child = root.getJSONObject(root.names().get(i).toString());
                if (customPrefId.equals(child.optString("customPreferenceId"))) {
                    result.put(child);
                }
            }
        } catch (JSONException e) {
            ExceptionLogger2.logException(
                    e,
                    new StringBuilder(
                            StringDecoder.decode("5yeg")
                    ),
                    tag,
                    Log.ERROR
            );
        }
        Logger2.log(
                tag,
                Log.DEBUG,
                StringDecoder.decode("5yeU")
                        + result
        );
        return result;
    }

    /**
     * Reads the topic list nested two levels inside the group at index i; a group lacking either
     * level writes nothing. Each topic is keyed by topic id + group id, so topic "t1" in group
     * "p9" gives "t1p9", the key that computeTopicHash and applyPurposeUpdates rebuild. The same
     * id is also stored inside the entry.
     */
    public final void storeServerTopics(
            int i,
            JSONArray groupArray,
            JSONObject topicsResult
    ) throws JSONException
    {

        JSONObject group = groupArray.getJSONObject(i);
        String idKey = StringDecoder.decode("5yed");
        String parentId = group.optString(idKey);

        String outerKey = StringDecoder.decode("5yeh");
        if (group.has(outerKey)) {
            JSONObject outer = group.getJSONObject(outerKey);
            String listKey = StringDecoder.decode("5yeu");
            if (outer.has(listKey)) {
                JSONArray topicList = outer.getJSONArray(listKey);
                for (int j = 0; j < topicList.length(); j++) {
                    JSONObject topicObj = new JSONObject();
                    JSONObject topicRaw = topicList.getJSONObject(j);

                    jsonHelper.copyString(idKey, topicObj, topicRaw);
                    jsonHelper.copyString(StringDecoder.decode("5yeH"), topicObj, topicRaw);
                    jsonHelper.copyString(
                            StringDecoder.decode("5yec"), topicObj, topicRaw
                    );
                    topicObj.put(StringDecoder.decode("5yeV"), parentId);

                    String topicUniqueId = topicRaw.optString(idKey) + parentId;
                    topicObj.put(StringDecoder.decode("5ye8"), topicUniqueId);

                    // Carries over the status stored in topicsData for that key, or the defaults
                    // for a topic not seen before. topicsResult is a separate object, so this
                    // reads the state from before the response.
                    copyStatusFields(topicRaw.optString(idKey) + parentId, topicObj, topicsData);

                    topicsResult.put(
                            topicRaw.optString(idKey) + parentId, topicObj
                    );
                }

                // Writes topicsResult in full after each group, so the stored value covers every
                // group the caller has passed in so far.
                SharedPreferences.Editor editor = storage.getPrefs().edit();
                editor.putString(
                        StringDecoder.decode("5yeO"),
                        String.valueOf(topicsResult)
                ).apply();
            }
        }
    }

    /**
     * Opts out each topic and custom preference option that the relation data links to purpose id,
     * changing only the in-memory maps. An id absent from the relation data makes this a no-op.
     * The topics object may be missing, but the custom preferences object must exist: without it,
     * getJSONObject throws after the topics have already been updated.
     */
    public final void applyPurposeUpdates(
            String id,
            String cacheStr
    ) throws JSONException {
        JSONObject cacheJson = new JSONObject(cacheStr);
        if (!cacheJson.has(id)) {
            return;
        }
        JSONObject purpose = cacheJson.getJSONObject(id);

        String topicsKey = StringDecoder.decode("5yeA");
        if (purpose.has(topicsKey) && !JsonUtils.isEmpty(purpose.getJSONObject(topicsKey))) {
            JSONArray topicNames = purpose.getJSONObject(topicsKey).names();
            for (int k = 0; k < topicNames.length(); k++) {
                String topicName = topicNames.getString(k);
                // Builds the trimmed topic name followed by the trimmed purpose id, so "t1" and
                // "p1" give "t1p1", the key storeServerTopics writes.
                updateTopicsStatus(
                        topicName.trim() + id.trim(), topicName, false
                );
            }
        }

        JSONObject customPref = purpose.getJSONObject(StringDecoder.decode("5yem"));
        if (!JsonUtils.isEmpty(customPref)) {
            for (int m = 0; m < customPref.length(); m++) {
                String customPrefName = customPref.names().getString(m);
                JSONObject customPrefDetail = customPref.getJSONObject(customPrefName);
                for (int p = 0; p < customPrefDetail.length(); p++) {
                    String custPrefOptName = customPrefDetail.names().getString(p);
                    // The unique id is option + purpose + custom preference, each trimmed, which
                    // matches the distinct id from storeCustomPreferenceEntries.
                    updateCustomPreference(
                            customPrefName,
                            custPrefOptName.trim() + id.trim() + customPrefName.trim(),
                            custPrefOptName,
                            false
                    );
                }
            }
        }
    }

    /**
     * Updates one topic entry in topicsData, then persists all three maps and writes the topics
     * map with transactionType set. Unlike saveCustomPreferenceConsent, it does not reload
     * afterwards, so the in-memory objects remain the ones just written. An unknown uniqueId skips
     * the update but still saves.
     */
    public final void updateTopicConsent(
            String uniqueId, String topicId, boolean isSelected
    ) {
        String tag = StringDecoder.decode("5yeW");
        String logPrefix = StringDecoder.decode("5yew");

        try {
            if (topicsData.has(uniqueId)) {
                JSONObject topicObj = topicsData
                        .optJSONObject(uniqueId);
                ConsentJsonUtils.updateStatusText(
                        isSelected, topicObj,
                        topicId, topicObj.optString("id")
                );
            }

            Logger2.log(
                    tag, Log.DEBUG,
                    logPrefix +
                            topicsData.optJSONObject(uniqueId)
            );

            ConsentJsonUtils.saveAllJson(
                    storage, consentData, topicsData, customPrefData
            );
            persistJsonObject(topicsData);

        } catch (JSONException e) {
            ExceptionLogger2.logException(
                    e,
                    new StringBuilder(
                            StringDecoder.decode("5yeJ")
                    ),
                    tag, Log.ERROR
            );
        }
    }

    /**
     * Copies one field of each child object into transactionType, then writes obj under the
     * preference key of whichever map it is. JSONObject inherits Object.equals, so only the three
     * field objects themselves match; any other object is annotated in place but not written.
     * Children that are not objects are skipped.
     */
    public final void persistJsonObject(JSONObject obj) {
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            JSONObject sub = obj.optJSONObject(keys.next());
            if (sub != null) {
                // optString gives an empty string when the field is missing, so such children get
                // an empty transactionType.
                String actionType = sub.optString(StringDecoder.decode("5yeb"));
                try {
                    sub.put("transactionType", actionType);
                } catch (JSONException e) {
                    ExceptionLogger2.logException(
                            e,
                            new StringBuilder(
                                    StringDecoder.decode("5yek")
                            ),
                            StringDecoder.decode("5yeI"),
                            Log.ERROR
                    );
                }
            }
        }
        if (obj.equals(consentData)) {
            storage.getPrefs().edit()
                    .putString(
                            StringDecoder.decode("5yej"),
                            String.valueOf(consentData)
                    ).apply();
        } else if (obj.equals(topicsData)) {
            storage.getPrefs().edit()
                    .putString(
                            StringDecoder.decode("5yez"),
                            String.valueOf(topicsData)
                    ).apply();
        } else if (obj.equals(customPrefData)) {
            storage.getPrefs().edit()
                    .putString(
                            StringDecoder.decode("5yeT"),
                            String.valueOf(customPrefData)
                    ).apply();
        }
    }

    /**
     * Runs the same scan as getPurposesById over a third stored object. appendCustomPreferences
     * uses the result for its grouping pass.
     */
    public final JSONArray getPurposeRecords(String purposeId) {
        String tag = StringDecoder.decode("5ye7");
        String jsonString = storage.getPrefs().getString(
                StringDecoder.decode("5yei"),
                StringDecoder.decode("5yeB")
        );
        JSONArray result = new JSONArray();
        try {
            JSONObject root = new JSONObject(jsonString);
            for (int i = 0; i < root.length(); i++) {
                JSONObject child = root.getJSONObject(root.names().get(i).toString());
                if (purposeId.equals(child.optString("purposeId"))) {
                    result.put(child);
                }
            }
        } catch (JSONException e) {
            ExceptionLogger2.logException(
                    e,
                    new StringBuilder(
                            StringDecoder.decode("5yes")
                    ), tag, Log.ERROR
            );
        }
        Logger2.log(
                tag, Log.DEBUG,
                StringDecoder.decode("5yel") + result
        );
        return result;
    }

    /**
     * In-memory counterpart of updateTopicConsent. It updates the topic entry and logs, or warns
     * on an unknown id, but writes nothing and ignores the result of updateStatusText.
     */
    public final void updateTopicsStatus(
            String uniqueId, String topicId, boolean isSelected
    ) {
        String tag = StringDecoder.decode("5yeN");
        String logPrefix = StringDecoder.decode("5ye6");

        try {
            if (topicsData.has(uniqueId)) {
                JSONObject topicObj =
                        topicsData.optJSONObject(uniqueId);
                ConsentJsonUtils.updateStatusText(
                        isSelected,
                        topicObj, topicId, topicObj.optString("id")
                );
                Logger2.log(
                        tag,
                        Log.DEBUG,
                        logPrefix + topicId + " with status: " + isSelected
                );
            } else {
                Logger2.log(
                        tag,
                        Log.WARN,
                        "Invalid id passed to update topics"
                );
            }
        } catch (
                JSONException e) {
            ExceptionLogger2.logException(
                    e,
                    new StringBuilder(
                            StringDecoder.decode("5yeS")
                    ), tag, Log.ERROR
            );
        }
    }

    /**
     * Reads the purpose status from consentData keyed by the untrimmed purpose id, unlike the
     * topic and option lookups, which trim their parts. buildPurposeEntries stores this result
     * without mapping -1 to 0.
     */
    public final int computeDataHash(String purposeId) {
        int purposeHash = ConsentJsonUtils.getChoiceStatus(consentData, purposeId);
        String message = StringDecoder.decode("5yeP")
                + purposeId
                + StringDecoder.decode("5y24")
                + purposeHash;
        Logger2.log(
                StringDecoder.decode("5y25"),
                Log.INFO,
                message
        );
        return purposeHash;
    }
}
