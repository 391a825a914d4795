package app.privacy.consent.sdk.UI.tv.strings;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import app.sdk.core.common.UI.model.AdSlot;
import app.sdk.core.common.UI.model.OtConfigLoader;
import app.sdk.core.common.UI.model.SdkConfig;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper;

/**
 * The TV screens' shared configuration: the preference-centre data the TV dialog loads, its
 * purpose groups (the SDK list and both purpose filters list them), the SDK list's settings and
 * its filter icon colours, the filter sheet's button texts. One instance, filled by the TV dialog
 * in onCreate. Written from its callers (`app.config2.AppConfig` is the app's build constants).
 */
public final class AppConfig {

    private static AppConfig instance;

    public JSONObject config = new JSONObject();
    public SdkConfig sdkConfig;
    /** The filter icon: id is its colour with no filter, code with a filter, network when focused; level its visibility. */
    public AdSlot slot = new AdSlot();
    public String title;
    public String clearFilterText;
    public String applyFilterText;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /** Loads the SDK list's settings in the host's theme mode. */
    public void attach(Context context) {
        sdkConfig = new OtConfigLoader(context).loadCookieConfig(ConsentUiHelper.resolveThemeMode(context, null));
    }

    /** The preference centre's purpose groups ("Groups", the key the TV preference centre reads). */
    public JSONArray getPurposeGroups() {
        JSONArray groups = config == null ? null : config.optJSONArray("Groups");
        return groups != null ? groups : new JSONArray();
    }

    /**
     * Whether an SDK's consent can't be changed. No file names the field that marks an SDK or its
     * group as always active, so none is (see README).
     */
    public static boolean isSdkAlwaysActive(Context context, String sdkId) {
        return false;
    }
}
