/*
 * Static helpers that read a choice's status as a numeric flag, write three JSON documents to a
 * SharedStore in one edit, and set a status text on an object when two strings match
 * case-insensitively.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import android.content.SharedPreferences;

import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import app.privacy.sdk.core.internal.logging.Logger2;

public final class ConsentJsonUtils {
    /**
     * Returns -1 when the key is absent, 1 when the status field equals either decoded constant
     * ignoring case, and 0 otherwise, including an empty status.
     */
    public static int getChoiceStatus(JSONObject object, String choiceKey) {
        if (!object.has(choiceKey)) {
            return -1;
        }
        String status = object.optJSONObject(choiceKey).optString(StringDecoder.decode("5ypj"));
        return StringDecoder.decode("5ypz").equalsIgnoreCase(status) || StringDecoder.decode("5ypT").equalsIgnoreCase(status) ? 1 : 0;
    }

    /**
     * All three are written through one editor and applied asynchronously; String.valueOf stores
     * the text "null" for a null object.
     */
    public static void saveAllJson(com.app.privacy.sdk.internal.storage.SharedStore prefsWrapper, JSONObject purposes, JSONObject subgroups, JSONObject customPrefs) {
        SharedPreferences.Editor editor = prefsWrapper.getPrefs().edit();
        editor.putString(StringDecoder.decode("5yp7"), String.valueOf(purposes));
        editor.putString(StringDecoder.decode("5ypi"), String.valueOf(subgroups));
        editor.putString(StringDecoder.decode("5ypB"), String.valueOf(customPrefs));
        editor.apply();
    }

    /**
     * On a match, writes the active or inactive constant and returns true; otherwise logs at level
     * 5 and leaves json unchanged.
     */
    public static boolean updateStatusText(boolean active, JSONObject json, String current, String expected) throws JSONException {
        if (current.equalsIgnoreCase(expected)) {
            String statusValue = active ? StringDecoder.decode("5yps") : StringDecoder.decode("5ypl");
            json.put(StringDecoder.decode("5ypN"), statusValue);
            return true;
        } else {
            Logger2.log(StringDecoder.decode("5ypS"), 5, StringDecoder.decode("5yp6"));
            return false;
        }
    }
}
