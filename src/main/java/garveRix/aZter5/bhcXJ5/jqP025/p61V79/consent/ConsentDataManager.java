/*
 * Reads three JSON documents from shared preferences and assembles them into an array of per-entry
 * consent objects, and separately reconciles a stored relation document against hashes recomputed
 * by ConsentStore. loadConsentData parses the stored strings and passes them to
 * buildCustomPreferences, which fills each entry through buildPurposeList and then
 * mergeOptionStatus for every option ConsentStore lists. storeRelationData walks each purpose
 * through syncPurposeNode and syncChoiceStatus, which overwrite stale hash values in place, then
 * broadcasts and persists the rewritten document. Both paths share the SharedStore and
 * ConsentStore built once in the constructor.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import android.content.Context;


import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import privacy.cmp.sdk.core.internal.JsonUtils;
import app.privacy.sdk.core.internal.logging.Logger2;

public final class ConsentDataManager {
    /**
     * Used by storeRelationData to create an AppBroadcaster each time it sends events.
     */
    public final Context context;
    /**
     * Source of the three documents loadConsentData reads and the store storeRelationData writes
     * the reconciled document to.
     */
    public final com.app.privacy.sdk.internal.storage.SharedStore prefsStore;
    /**
     * Supplies the recomputed hashes for the sync methods and the subgroup and option lists that
     * buildCustomPreferences joins.
     */
    public final ConsentStore consentLookup;

    public ConsentDataManager(Context context) {
        this.context = context;
        this.prefsStore = new com.app.privacy.sdk.internal.storage.SharedStore(context);
        this.consentLookup = new ConsentStore(context);
    }

    public final JSONArray loadConsentData() {
        String logTag = StringDecoder.decode("5yxD");
        String relationJson = prefsStore.getPrefs().getString(StringDecoder.decode("5yxE"), StringDecoder.decode("5yxY"));
        String optionMapJson = prefsStore.getPrefs().getString(StringDecoder.decode("5yxK"), StringDecoder.decode("5yxY"));
        String fallbackJson = prefsStore.getPrefs().getString(StringDecoder.decode("5yxo"), StringDecoder.decode("5yxY"));
        JSONArray result = new JSONArray();
        try {
            // The documents map by position to prefsMap, allPrefs and fallbackConfig; all three
            // are parsed before the call, so a single unparsable string skips the whole build and
            // an empty array is returned.
            buildCustomPreferences(result, new JSONObject(relationJson), new JSONObject(optionMapJson), new JSONObject(fallbackJson));
        } catch (JSONException e) {
            ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("5yxt")), logTag, 6);
        }
        // Logged whether or not parsing failed, so an empty result is also logged.
        Logger2.log(logTag, 3, StringDecoder.decode("5yx1") + result);
        return result;
    }

    /**
     * purposeJson is an object keyed by purpose id whose values each carry a hash field, a topics
     * object and a choices object; a missing field makes the walk throw and nothing is broadcast
     * or saved.
     */
    public final void storeRelationData(String purposeJson, int dispatchMode) {
        try {
            JSONObject relationRoot = new JSONObject(purposeJson);
            JSONArray purposeKeys = relationRoot.names();
            // An input with no keys returns here, before any broadcast or save.
            if (JsonUtils.isEmpty(purposeKeys)) {
                return;
            }
            JSONObject updatedPurposes = new JSONObject();
            boolean updated = false;
            for (int i = 0; i < purposeKeys.length(); i++) {
                String purposeKey = purposeKeys.getString(i);
                JSONObject purposeObj = relationRoot.getJSONObject(purposeKey);
                // syncPurposeNode is called for every purpose before the flag is tested, so all
                // stale hashes get rewritten even after the first change is found.
                boolean purposeChanged = syncPurposeNode(purposeKey, purposeObj, updatedPurposes);
                if (purposeChanged && !updated) {
                    updated = purposeChanged;
                }
            }
            // With any change, only the changed purposes are sent; with none, the whole document
            // is sent unless dispatchMode is 1. For example, dispatchMode 1 and no changes means
            // no broadcast, but the document is still saved below.
            if (updated) {
                AppBroadcaster broadcaster = new AppBroadcaster(context);
                broadcaster.sendEventsFromJson(updatedPurposes);
            } else if (dispatchMode != 1) {
                AppBroadcaster broadcaster = new AppBroadcaster(context);
                broadcaster.sendEventsFromJson(relationRoot);
            }
            // The purpose objects were updated in place, as getJSONObject returns the stored
            // child, so relationRoot already holds the new hashes when it is serialized here.
            prefsStore.getPrefs().edit().putString("OT_UCP_PURPOSE_RELATION_DATA", relationRoot.toString()).apply();
        } catch (JSONException e) {
            JsonErrorLogger.logJsonError(e, new StringBuilder(StringDecoder.decode("5yxL")), StringDecoder.decode("5yxa"), 6);
        }
    }

    /**
     * Returns true if the purpose hash, any topic hash or any choice status hash differed from
     * what ConsentStore computes now, and rewrites each differing value in the object it came
     * from.
     */
    public final boolean syncPurposeNode(String purposeKey, JSONObject purposeObj, JSONObject changedPurposes) throws JSONException {
        boolean purposeChanged = false;
        int currentHash = purposeObj.getInt(StringDecoder.decode("5yxc"));
        int newHash = consentLookup.computeDataHash(purposeKey);
        if (currentHash != newHash) {
            purposeChanged = true;
            purposeObj.put(StringDecoder.decode("5yxc"), newHash);
        }
        // topic hashes
        JSONObject topicsObj = purposeObj.getJSONObject(StringDecoder.decode("5yxV"));
        if (!JsonUtils.isEmpty(topicsObj)) {
            JSONArray topicNames = topicsObj.names();
            // The bound is topicsObj.length(), which equals the number of names, and putting an
            // existing key does not change that set.
            for (int t = 0; t < topicsObj.length(); t++) {
                String topicKey = topicNames.getString(t);
                int topicCurrent = topicsObj.getInt(topicKey);
                int topicNew = consentLookup.computeTopicHash(topicKey, purposeKey);
                if (topicCurrent != topicNew) {
                    purposeChanged = true;
                    topicsObj.put(topicKey, topicNew);
                }
            }
        }
        // choice hashes
        JSONObject choicesObj = purposeObj.getJSONObject(StringDecoder.decode("5yx8"));
        if (!JsonUtils.isEmpty(choicesObj)) {
            for (int c = 0; c < choicesObj.length(); c++) {
                String choiceKey = choicesObj.names().getString(c);
                JSONObject choiceObj = choicesObj.getJSONObject(choiceKey);
                // The running flag goes in and comes back out, so a change found earlier in this
                // purpose is never reset to false.
                purposeChanged = syncChoiceStatus(purposeKey, choiceKey, choiceObj, purposeChanged);
            }
        }
        if (purposeChanged) {
            // Adds the same, already updated instance, so the broadcast sees the new hashes.
            changedPurposes.put(purposeKey, purposeObj);
        }
        return purposeChanged;
    }

    /**
     * Returns alreadyChanged OR any mismatch. Example: alreadyChanged false, stored statuses 5 and
     * 7, computed 5 and 9; the second is rewritten to 9 and true is returned.
     */
    public final boolean syncChoiceStatus(String purposeId, String choiceKey, JSONObject choiceObj, boolean alreadyChanged) throws JSONException {
        for (int s = 0; s < choiceObj.length(); s++) {
            // names() is re-read each pass; its order holds because only existing keys are
            // overwritten.
            String statusName = choiceObj.names().getString(s);
            int statusCurrent = choiceObj.getInt(statusName);
            int statusNew = consentLookup.computeCustomPrefHash(statusName, purposeId, choiceKey);
            if (statusCurrent != statusNew) {
                alreadyChanged = true;
                choiceObj.put(statusName, statusNew);
            }
        }
        return alreadyChanged;
    }

    /**
     * Each prefsMap entry points, through its id field, to another entry of the same map; the
     * resolved entry supplies the id, status and purpose list, and ConsentStore supplies the
     * subgroups whose options are matched against allPrefs.
     */
    public final void buildCustomPreferences(JSONArray resultArr, JSONObject prefsMap, JSONObject allPrefs, JSONObject fallbackConfig) {
        JSONArray subGroupList = null;
        JSONObject tempConfig = null;
        String statusKey = StringDecoder.decode("5yxg");
        String custPrefsKey = StringDecoder.decode("5yxu");
        String logTag = StringDecoder.decode("5yxU");
        String idKey = StringDecoder.decode("5yxd");

        for (int i = 0; i < prefsMap.length(); i++) {
            JSONObject assembled = new JSONObject();
            // Reset on each entry so a failure before the subgroup lookup skips the option section
            // instead of reusing the previous entry's list.
            subGroupList = null;
            try {
                JSONObject lookupEntry = prefsMap.getJSONObject(prefsMap.names().get(i).toString());
                String purposeRef = lookupEntry.optString(idKey);
                tempConfig = prefsMap.optJSONObject(purposeRef);
                // An entry whose referenced entry is missing is skipped.
                if (tempConfig == null) {
                    continue;
                }
                String resolvedId = tempConfig.optString(idKey);
                assembled.put(idKey, resolvedId);

                String userStatusValue = tempConfig.optString("userConsentStatus");
                // The comparison is case-sensitive, and a missing field gives an empty string, so
                // anything but exactly ACTIVE becomes OPT_OUT.
                String outcome = userStatusValue.equals("ACTIVE") ? "CONFIRMED" : "OPT_OUT";
                assembled.put(statusKey, outcome);

                buildPurposeList(fallbackConfig, assembled, tempConfig, resolvedId, new JSONArray());
                // Fetched only after buildPurposeList succeeded.
                subGroupList = consentLookup.getPurposesById(purposeRef);
            } catch (JSONException e) {
                // The partly filled object is still appended below, without custom preferences.
                ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("5yxh")), logTag, 6);
            }
            JSONArray ConsentOptions = new JSONArray();
            if (subGroupList != null) {
                for (int j = 0; j < subGroupList.length(); j++) {
                    try {
                        JSONObject subGroupReference = subGroupList.getJSONObject(j);
                        String id = subGroupReference.optString(idKey);
                        JSONArray subGroups = consentLookup.getCustomPreferencesById(id);
                        JSONArray OptionsArray = new JSONArray();
                        JSONArray Options = new JSONArray();
                        JSONObject optionValue = new JSONObject();
                        JSONObject optionJson = new JSONObject();
                        for (int k = 0; k < subGroups.length(); k++) {
                            JSONObject optionName = subGroups.getJSONObject(k);
                            JSONObject preference = new JSONObject();
                            // Options with no matching status object in allPrefs are skipped.
                            JSONObject statusObject = allPrefs.optJSONObject(optionName.optString("purposeOptionsId"));
                            if (statusObject == null) {
                                continue;
                            }
                            // The resolved entry acts as purposeSection, the assembled object as
                            // subgroupSection, and a fresh preference is made per option so each
                            // appended value is distinct.
                            mergeOptionStatus(tempConfig, assembled, OptionsArray, Options, preference, statusObject);
                        }
                        // Choices take precedence: if any option went to OptionsArray, the Options
                        // collected for this subgroup are dropped, and a subgroup with neither is
                        // not added.
                        if (OptionsArray.length() > 0) {
                            optionValue.put(custPrefsKey, id);
                            optionValue.put("Choices", OptionsArray);
                            ConsentOptions.put(optionValue);
                        } else if (Options.length() > 0) {
                            optionJson.put(custPrefsKey, id);
                            optionJson.put("Options", Options);
                            ConsentOptions.put(optionJson);
                        }
                        // Re-put on each subgroup with the same shared array; if the subgroup list
                        // is empty, the field is never set.
                        assembled.put("CustomPreferences", ConsentOptions);
                    } catch (JSONException e) {
                        // A failure inside one subgroup skips only that subgroup.
                        ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("5yxH")), logTag, 6);
                    }
                }
            }
            resultArr.put(assembled);
        }
    }

    /**
     * Either appends the option, with its id and a status, to OptionsArray and marks
     * subgroupSection with the confirmed constant, or may add just the option id to Options; the
     * fields compared are read with decoded names.
     */
    public static void mergeOptionStatus(JSONObject purposeSection, JSONObject subgroupSection, JSONArray OptionsArray, JSONArray Options, JSONObject optionValue, JSONObject optionJson) throws JSONException {
        String groupStatus = StringDecoder.decode("5ypP");
        String onerole = StringDecoder.decode("5yx4");
        boolean groupMatches = purposeSection.optString(groupStatus).equals(onerole);
        String cpdContext = StringDecoder.decode("5yx5");
        String confirmedrole = StringDecoder.decode("5yxR");
        String value = StringDecoder.decode("5yxf");
        String userStatus = StringDecoder.decode("5yxG");
        String role = StringDecoder.decode("5yxC");
        String status = StringDecoder.decode("5yxv");
        // && binds tighter than ||. Reaching the append below needs purposeSection's group-status
        // and role fields both equal to the onerole constant, its role unequal to the value
        // constant, and optionJson's group-status and role to differ.
        if (groupMatches && purposeSection.optString(role).equals(value)
                || !purposeSection.optString(groupStatus).equals(onerole)
                || !purposeSection.optString(role).equals(onerole)
                || optionJson.optString(groupStatus).equals(optionJson.optString(role))) {
            if (purposeSection.optString(groupStatus).equals(onerole)
                    && !subgroupSection.getString(status).equals(confirmedrole)) {
                subgroupSection.put(status, StringDecoder.decode("5yxM"));
                if (optionJson.getString(groupStatus).equals(userStatus)) {
                    String customIdAlt = optionJson.optString(cpdContext);
                    Options.put(customIdAlt);
                }
            }
            return;
        }
        subgroupSection.put(status, confirmedrole);
        String customId = optionJson.optString(cpdContext);
        optionValue.put(StringDecoder.decode("5yxF"), customId);
        // The user-status constant is kept when the option's group status equals it; any other
        // value becomes the value constant.
        String resolvedStatus = optionJson.optString(groupStatus).equals(userStatus) ? userStatus : value;
        optionValue.put(status, resolvedStatus);
        OptionsArray.put(optionValue);
    }

    // Collects the entries of allPrefs that belong to purposeId and updates the status in mergedJson.
    public static void buildPurposeList(JSONObject allPrefs, JSONObject mergedJson, JSONObject tempConfig, String purposeId, JSONArray preferencesArray) throws JSONException {
        for (int i = 0; i < allPrefs.length(); i++) {
            JSONObject preference = new JSONObject();
            // Each entry names, through a decoded field, another entry of the same object; entries
            // whose reference is missing are skipped, and a non-object entry throws to the caller.
            JSONObject statusObject = allPrefs.optJSONObject(allPrefs.getJSONObject(allPrefs.names().get(i).toString()).optString(StringDecoder.decode("5yxp")));
            if (statusObject == null) {
                continue;
            }
            String customPrefs = statusObject.optString(StringDecoder.decode("5yxx"));
            // Only entries whose purpose field equals purposeId are considered.
            if (statusObject.optString(StringDecoder.decode("5yxZ")).equals(purposeId)) {
                // All three branches need the same tempConfig field equal to one constant; they
                // differ in tempConfig's second field and the status object's fields, and the last
                // two write only when the status object's two fields differ.
                if ((tempConfig.optString(StringDecoder.decode("5yxy")).equals(StringDecoder.decode("5yxe"))
                		&& tempConfig.optString(StringDecoder.decode("5yx3")).equals(StringDecoder.decode("5yx9"))
                		&& statusObject.optString(StringDecoder.decode("5yx3")).equals(StringDecoder.decode("5yxQ")))
                		|| (tempConfig.optString(StringDecoder.decode("5yxy")).equals(StringDecoder.decode("5yxe"))
                				&& tempConfig.optString(StringDecoder.decode("5yx3")).equals(StringDecoder.decode("5yx9"))
                				&& statusObject.optString(StringDecoder.decode("5yxy")).equals(StringDecoder.decode("5yxQ")))) {
                    preference.put(StringDecoder.decode("5yx2"), customPrefs);
                    mergedJson.put(StringDecoder.decode("5yxn"), StringDecoder.decode("5yxq"));
                } else if ((tempConfig.optString(StringDecoder.decode("5yxy")).equals(StringDecoder.decode("5yxe")))
                		&& (tempConfig.optString(StringDecoder.decode("5yx3")).equals(StringDecoder.decode("5yxe")))
                		&& (statusObject.optString(StringDecoder.decode("5yxy")).equals(StringDecoder.decode("5yxQ")))) {
                    if (!(statusObject.optString(StringDecoder.decode("5yxy")).equals(statusObject.optString(StringDecoder.decode("5yx3"))))) {
                        preference.put(StringDecoder.decode("5yx2"), customPrefs);
                        preference.put(StringDecoder.decode("5yxn"), StringDecoder.decode("5yxQ"));
                        mergedJson.put(StringDecoder.decode("5yxn"), StringDecoder.decode("5yxX"));
                    }
                } else if ((tempConfig.optString(StringDecoder.decode("5yxy")).equals(StringDecoder.decode("5yxe")))
                		&& (tempConfig.optString(StringDecoder.decode("5yx3")).equals(StringDecoder.decode("5yxe")))
                		&& (statusObject.optString(StringDecoder.decode("5yxy")).equals(StringDecoder.decode("5yx9")))) {
                    if (!(statusObject.optString(StringDecoder.decode("5yxy")).equals(statusObject.optString(StringDecoder.decode("5yx3"))))) {
                        preference.put(StringDecoder.decode("5yx2"), customPrefs);
                        preference.put(StringDecoder.decode("5yxn"), StringDecoder.decode("5yx9"));
                        mergedJson.put(StringDecoder.decode("5yxn"), StringDecoder.decode("5yxX"));
                    }
                }
                if (!preference.toString().equals(StringDecoder.decode("5yxr"))) {
                    preferencesArray.put(preference);
                }
            }
        }
        // Put even when empty, so mergedJson always gets this field; when several entries match,
        // the status written last in the loop wins.
        mergedJson.put(StringDecoder.decode("5yx0"), preferencesArray);
    }
}
