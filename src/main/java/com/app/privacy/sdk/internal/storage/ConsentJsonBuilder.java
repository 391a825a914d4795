/*
 * Reads three JSON strings from the store's active preferences. Each one is nested as an object
 * under its own decoded key of a new JSON object, and the text of that object is returned. A
 * missing, blank or unparsable value gives an empty object for that section instead of an error,
 * so the result carries all three sections. putSection does the nesting.
 */
package com.app.privacy.sdk.internal.storage;

import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;

public final class ConsentJsonBuilder {

    public static String buildJson(SharedStore sharedStore) {
        // This default is passed to every getString below, and ConsentPrefsUtil.isBlank then
        // decides whether the value read is parsed at all.
        String defaultValue = StringDecoder.decode("5Qp");
        String logTag = StringDecoder.decode("5Qx");
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        try {
            String string = sharedStore.getPrefs().getString("OT_API_FETCH_STATUS_DATA", defaultValue);
            if (!ConsentPrefsUtil.isBlank(string)) {
                // Here the blank check sits inside the try, unlike the other two sections, but the
                // outcome is the same: a parse failure keeps the empty object.
                jSONObject2 = new JSONObject(string);
            }
        } catch (JSONException e) {
            ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5QZ")), logTag, 6);
        }
        JSONObject jSONObject3 = new JSONObject();
        String string2 = sharedStore.getPrefs().getString(StringDecoder.decode("5Qy"), defaultValue);
        if (!ConsentPrefsUtil.isBlank(string2)) {
            try {
                jSONObject3 = new JSONObject(string2);
            } catch (JSONException e2) {
                ExceptionLogger2.logException(e2, new StringBuilder(StringDecoder.decode("5Qe")), logTag, 6);
            }
        }
        JSONObject jSONObject4 = new JSONObject();
        String string3 = sharedStore.getPrefs().getString("OT_CULTURE_DATA", defaultValue);
        if (!ConsentPrefsUtil.isBlank(string3)) {
            try {
                jSONObject4 = new JSONObject(string3);
            } catch (JSONException e3) {
                ExceptionLogger2.logException(e3, new StringBuilder(StringDecoder.decode("5Q2")), logTag, 6);
            }
        }
        // The three sections are put in a fixed order into the same outer object.
        putSection(StringDecoder.decode("5Qn"), jSONObject, jSONObject2);
        putSection(StringDecoder.decode("5QQ"), jSONObject, jSONObject3);
        putSection(StringDecoder.decode("5Q9"), jSONObject, jSONObject4);
        return jSONObject.toString();
    }

    public static void putSection(String str, JSONObject jSONObject, JSONObject jSONObject2) {
        try {
            // A failed put is logged at level 3 and swallowed, so the target lacks that key and
            // the caller is not told.
            jSONObject.put(str, jSONObject2);
        } catch (JSONException e) {
            ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5Q3")), StringDecoder.decode("5Qq"), 3);
        }
    }
}
