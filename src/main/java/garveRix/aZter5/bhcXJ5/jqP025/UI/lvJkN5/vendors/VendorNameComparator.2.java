package garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.vendors;

import android.util.Log;

import java.util.Comparator;
import java.util.Locale;

import runtime.util.ObjectEquality;
import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.JsonErrorLogger;

public final class VendorNameComparator implements Comparator<JSONObject> {

    /**
     * Orders by the lowercased name field. A name that cannot be read keeps its default value, so
     * this never throws JSONException.
     */
    @Override
    public final int compare(JSONObject o1, JSONObject o2) {
        String name1 = StringDecoder.decode("5L5s");
        String name2 = StringDecoder.decode("5L5s");
        try {
            name1 = o1.getString(StringDecoder.decode("5L5B")).toLowerCase(Locale.ENGLISH);
            name2 = o2.getString(StringDecoder.decode("5L5B")).toLowerCase(Locale.ENGLISH);
        } catch (JSONException e) {
            JsonErrorLogger.logJsonError(e, new StringBuilder(StringDecoder.decode("5L5l")), StringDecoder.decode("5L5N"), Log.ERROR);
        }
        return ObjectEquality.compare(name1, name2);
    }
    }
