/*
 * Serializes a JSONObject and stores it under the given key through the editor, committing with
 * apply.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import android.content.SharedPreferences;

import org.json.JSONObject;

public final class JsonPrefsWriter {
   public static void saveJsonString(JSONObject jsonObject, SharedPreferences.Editor sharedPrefs, String keyFinal) {
      sharedPrefs.putString(keyFinal, jsonObject.toString()).apply();
   }
}
