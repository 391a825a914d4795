/*
 * Keeps country/state pairs as JSON strings in a SharedStore, one stored value per action type 1,
 * 2 or 3. saveCountryState builds the JSON and writes it through JsonPrefsWriter. getCountryState
 * reads the stored string and parseCountryState turns it into a GeoLocation. applyCountryState
 * copies the pair stored for type 2 into type 3.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import android.content.Context;

import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import garveRix.aZter5.bhcXJ5.jqP025.links.GeoLocation;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.SharedStore;

public final class CountryStateStore {
    public final SharedStore prefs;

    public CountryStateStore(Context context) {
        this.prefs = new SharedStore(context);
    }

    /**
     * Blank input gives null. Malformed JSON is logged and gives a non-null GeoLocation with its
     * fields left unset. Missing keys become "" through optString.
     */
    public static GeoLocation parseCountryState(String countryState) {
        if (ConsentPrefsUtil.isBlank(countryState)) {
            return null;
        }
        GeoLocation geoLocation = new GeoLocation();
        try {
            JSONObject obj = new JSONObject(countryState);
            geoLocation.country = obj.optString("country");
            geoLocation.state = obj.optString("state");
        } catch (JSONException e) {
            ExceptionLogger2.logException(e,
                    new StringBuilder(StringDecoder.decode("5y2T")),
                    StringDecoder.decode("5y27"), 6);
        }
        return geoLocation;
    }

    /**
     * Types other than 1, 2 and 3 skip the prefs and parse the decoded default string itself.
     */
    public final GeoLocation getCountryState(int actionType) {
        String str = StringDecoder.decode("5y2i");
        if (actionType == 1) {
            str = this.prefs.getPrefs().getString(
                    StringDecoder.decode("5y2B"), str);
        } else if (actionType == 2) {
            str = this.prefs.getPrefs().getString(
                    StringDecoder.decode("5y2s"), str);
        } else if (actionType == 3) {
            str = this.prefs.getPrefs().getString(
                    StringDecoder.decode("5y2l"), str);
        }
        return parseCountryState(str);
    }

    /**
     * put can throw JSONException. For an action type outside 1–3 nothing is written, but the
     * parsed pair is still returned.
     */
    public final GeoLocation saveCountryState(String country, int actionType, String state)
            throws JSONException {
        JSONObject geo = new JSONObject();
        geo.put(StringDecoder.decode("5y2N"), country);
        geo.put(StringDecoder.decode("5y26"), state);
        if (actionType == 1) {
            JsonPrefsWriter.saveJsonString(geo,
                    this.prefs.getPrefs().edit(),
                    StringDecoder.decode("5y2S"));
        } else if (actionType == 2) {
            JsonPrefsWriter.saveJsonString(geo,
                    this.prefs.getPrefs().edit(),
                    StringDecoder.decode("5y2P"));
        } else if (actionType == 3) {
            JsonPrefsWriter.saveJsonString(geo,
                    this.prefs.getPrefs().edit(),
                    StringDecoder.decode("5yn4"));
        }
        // The result is parsed from the JSON just built, not read back from prefs, so it does not
        // depend on when the write completes.
        return parseCountryState(geo.toString());
    }

    /**
     * Returns false only when type 2 yields null, which means a blank stored string. A malformed
     * string still gives a GeoLocation, so the copy goes ahead with unset fields.
     */
    public final boolean applyCountryState() throws JSONException {
        GeoLocation country = getCountryState(2);
        if (country == null) {
            return false;
        }
        saveCountryState(country.country, 3, country.state);
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("5yn5"));
        sb.append(country.country);
        sb.append(StringDecoder.decode("5ynR"));
        sb.append(country.state);
        String str = StringDecoder.decode("5ynf");
        Logger2.log(str, 4, sb.toString());
        return true;
    }
}
