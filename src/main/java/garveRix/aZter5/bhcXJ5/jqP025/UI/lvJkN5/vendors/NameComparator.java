/*
 * Orders JSON objects by the string stored under one decoded key, lowercased with the English
 * locale so that letter case does not change the order; the vendor list uses it to sort rows
 * before display.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.vendors;

import android.util.Log;

import java.util.Comparator;
import java.util.Locale;

import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.JsonErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

import runtime.util.ObjectEquality;
import runtime.strings.StringDecoder;

public final class NameComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        // Both names start at the same decoded default, and any name that is not read before a
        // JSONException keeps that default.
        String name1 = StringDecoder.decode("5L5w");
        String name2 = name1;
        try {
            name1 = ((JSONObject) obj1).getString(StringDecoder.decode("5L5W")).toLowerCase(Locale.ENGLISH);
            name2 = ((JSONObject) obj2).getString(StringDecoder.decode("5L5W")).toLowerCase(Locale.ENGLISH);
        } catch (JSONException e) {
            JsonErrorLogger.logJsonError(e, new StringBuilder(StringDecoder.decode("5L5J")), StringDecoder.decode("5L5b"), Log.ERROR);
        }
        return ObjectEquality.compare(name1, name2);
    }
}
