package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import app.privacy.sdk.core.internal.logging.Logger2;

/** Mutates a consent JSON tree by setting per-id consent values. */
public final class ConsentJsonEditor {

    public JSONObject consents;
    public JSONObject nonIabPurpose;

    public ConsentJsonEditor(JSONObject consents) {
        new JSONObject();
        this.consents = consents;
    }

    /**
     * Sets consent for {@code id} if known and its current value is neither missing (-1) nor 2;
     * missing ids are only logged, not fabricated.
     */
    public final void setConsent(String id, boolean isGranted) {
        String statusKey = StringDecoder.decode("5y1l");
        if (consents.has(id)) {
            try {
                JSONObject prefs = consents.getJSONObject(id);
                // The key is absent when the value is -1. org.json's optInt also parses numeric
                // strings, so the "0"/"1" strings written below read back as 0 and 1.
                int currentStat = prefs.optInt(statusKey, -1);
                // Values -1 and 2 are left unchanged
                if (-1 != currentStat && 2 != currentStat) {
                    // The value is stored as the string "1" or "0", not as an int. For example, a
                    // stored "0" becomes "1" when isGranted is true.
                    prefs.put(statusKey, String.valueOf(isGranted ? 1 : 0));
                    Logger2.log(StringDecoder.decode("5y16"),
                            4, StringDecoder.decode("5y1N") + id + " as "
                                    + isGranted);
                }
            } catch (JSONException e) {
                // This is thrown when the value for the id is not a JSON object. The tree is left
                // unchanged.
                SafeLogger.logException(StringDecoder.decode("5y1S"), e,
                        StringDecoder.decode("5y16"), 6);
            }
        } else {
            // Unknown ids only produce a level 6 log. No entry is created for them.
            Logger2.log(StringDecoder.decode("5y16"),
                    6, StringDecoder.decode("5y1P") + id + StringDecoder.decode("5yL4"));
        }
    }
}
