package privacy.cmp.sdk.core.UI.loader;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.sdk.core.common.UI.model.Card;
import app.sdk.core.common.UI.model.OtConfigLoader;
import com.valvatec.consent.sdk.api.ConsentManager;

/**
 * What the SDK list's category filter shows: the SDK list's styling (card) for the theme and the
 * preference-centre data whose groups become the filter's rows.
 */
public final class UiConfigLoader {
    public Card card;
    public JSONObject groupsJson = new JSONObject();

    public void load(int themeMode, Context context, ConsentManager manager) {
        card = new OtConfigLoader(context, themeMode).loadSdkConfig(themeMode);
        try {
            if (manager != null && manager.getPreferenceCenterData() != null) {
                groupsJson = manager.getPreferenceCenterData();
            }
        } catch (org.json.JSONException e) {
            // A malformed stored value leaves the filter without groups.
        }
    }

    /** The groups as a list of rows, in their stored order. */
    public static List<JSONObject> buildFilterList(JSONArray groups) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.optJSONObject(i);
            if (group != null) {
                rows.add(group);
            }
        }
        return rows;
    }
}
