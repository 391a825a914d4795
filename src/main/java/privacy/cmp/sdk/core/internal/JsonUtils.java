/*
 * Helpers over org.json that fetch a nested object or null, copy one key's value as a string
 * between objects, and treat null and zero-length arrays or objects alike as empty.
 */
package privacy.cmp.sdk.core.internal;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SafeLogger;

public final class JsonUtils {

    public static JSONObject optJsonObject(JSONObject jsonObject, String key) {
        try {
            // Yields null both when the key is absent and when its value is not a JSONObject; in
            // the latter case getJSONObject throws, and the exception is logged at level 6.
            if (!jsonObject.has(key)) return null;
            return jsonObject.getJSONObject(key);
        } catch (JSONException e) {
            SafeLogger.logException(StringDecoder.decode("5p5"), e, StringDecoder.decode("5pR"), 6);
            return null;
        }
    }

    public static void copyString(String key, JSONObject dest, JSONObject source) {
        // A missing key leaves dest untouched. A present value is copied through optString, so a
        // number 5 arrives as the string "5".
        if (!source.has(key)) return;
        try {
            dest.put(key, source.optString(key));
        } catch (JSONException e) {
            ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5pf")).append(key).append(StringDecoder.decode("5pG")), StringDecoder.decode("5pC"), 6);
        }
    }

    public static boolean isEmpty(JSONArray jsonArray) {
        // Null and length zero both count as empty.
        return jsonArray == null || jsonArray.length() == 0;
    }

    public static boolean isEmpty(JSONObject jsonObject) {
        return jsonObject == null || jsonObject.length() == 0;
    }
}
