package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager;

/**
 * The script a host runs in its WebView to hand the app's consent to a web page: the consent
 * status of each group and the data subject identifier, or nothing when consent for web is off.
 */
public final class ConsentJsBuilder {
    public final Context context;

    public ConsentJsBuilder(Context context) {
        this.context = context;
    }

    public String build(boolean enabled) {
        JSONObject consent = new JSONObject();
        if (enabled) {
            ConsentPreferenceManager manager = new ConsentPreferenceManager(context);
            try {
                consent.put("groups", manager.getSavedData());
                consent.put("identifier", manager.getStringValue());
            } catch (JSONException ignored) {
                // both values are non-null
            }
        }
        return "javascript:(function(){window.appConsentData=" + consent + ";})();";
    }
}
