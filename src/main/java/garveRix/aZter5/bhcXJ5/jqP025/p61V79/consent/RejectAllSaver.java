/*
 * Reads a reject-all value from a nested JSON object and stores it as a string in the
 * SharedStore's prefs, with a literal fallback for blank values.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import android.util.Log;

import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.SharedStore;

public final class RejectAllSaver {
    public final SharedStore storage;

    public RejectAllSaver(SharedStore storage) {
        this.storage = storage;
    }

    /**
     * Writes only when the outer object has the nested key and the nested object has the value
     * key; otherwise it returns without writing anything.
     */
    public final void saveRejectAllType(JSONObject jsonObject) {
        String tempVal = StringDecoder.decode("5y1T");
        String TAG = StringDecoder.decode("5y17");
        String tempIABVal = StringDecoder.decode("5y1i");
        String logPrefix = StringDecoder.decode("5y1B");
        try {
            if (jsonObject.has(tempIABVal)) {
                // Reassigning the parameter affects only this method; the caller's object is
                // unchanged.
                jsonObject = jsonObject.getJSONObject(tempIABVal);
                if (jsonObject.has(tempVal)) {
                    String rejectAllValue = jsonObject
                        .getString(tempVal);
                    tempVal = logPrefix
                        + rejectAllValue;
                    Logger2.log(TAG, Log.INFO, tempVal);
                    // A value that ConsentPrefsUtil.isBlank rejects is replaced by the literal
                    // fallback, so no blank value is stored.
                    if (ConsentPrefsUtil.isBlank(rejectAllValue)) {
                        rejectAllValue = "ObjectToLI";
                    }
                    storage.getPrefs().edit().putString("OT_SDK_REJECT_ALL_TYPE", rejectAllValue).apply();
                    return;
                }
            }
        } catch (JSONException e) {
            // Reached when the nested value is not an object, or the value is not readable as a
            // string; in that case nothing is stored.
            ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5y1s")), TAG, Log.ERROR);
        }
    }
}
