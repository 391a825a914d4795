/*
 * Orders vendor JSON objects by a name field lowercased with the English locale, so the order
 * ignores case. The list adapter's sort uses it.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.vendors;

import java.util.Comparator;
import java.util.Locale;

import runtime.util.ObjectEquality;
import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.JsonErrorLogger;

public final class VendorNameComparator implements Comparator<JSONObject> {
    @Override
    public int compare(JSONObject pojo1, JSONObject pojo2) {
        // Both names start as the same decoded default. If reading the second name throws, the
        // first name is already lowercased while the second stays at the default, and the
        // comparison uses those values.
        String name1 = StringDecoder.decode("5L5V");
        String name2 = StringDecoder.decode("5L5V");
        try {
            name1 = pojo1.getString(StringDecoder.decode("5L5c")).toLowerCase(Locale.ENGLISH);
            name2 = pojo2.getString(StringDecoder.decode("5L5c")).toLowerCase(Locale.ENGLISH);
        } catch (JSONException e) {
            JsonErrorLogger.logJsonError(e, new StringBuilder(StringDecoder.decode("5L58")),
                    StringDecoder.decode("5L5O"), 6);
        }
        return ObjectEquality.compare(name1, name2);
    }
}
