/*
 * Reads one optional label from JSON into a new AdSlot, logging JSON errors instead of throwing
 * them.
 */
package app.sdk.core.common.UI.model;

import android.content.Context;

import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;

public final class JsonFieldReader {

    public final Context context;

    public JsonFieldReader(Context context) {
        this.context = context;
    }

    /**
     * Returns a new slot on every call; when the key is absent or reading fails, label stays null
     * and the slot keeps its constructor defaults.
     */
    public static AdSlot readLabel(JSONObject json, String key) {
        final AdSlot slot = new AdSlot();
        try {
            if (json.has(key)) {
                slot.label = json.getString(key);
            }
        } catch (JSONException exception) {
            ExceptionLogger2.logException(exception, new StringBuilder(StringDecoder.decode("5UCF")),
                    StringDecoder.decode("5UCM"), 6);
        }
        return slot;
    }

}
