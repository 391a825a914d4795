package app.sdk.core.common.UI.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper;

/**
 * The template the screens' stored settings are merged over. Its source is the preference-centre data
 * the SDK downloaded (getAdConfig), read in the theme's mode (11 takes the alternate, dark texts). The
 * whole-screen templates start empty, so the stored settings and the sections the loaders read from
 * getAdConfig decide what a screen shows.
 */
public final class AdConfigParser {
    public final int mode;
    private final Context context;

    public AdConfigParser(Context context) {
        this(context, ConsentUiHelper.resolveThemeMode(context, null));
    }

    public AdConfigParser(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public JSONObject getAdConfig() {
        JSONObject data = new ConsentPreferenceManager(context).getPreferenceJson();
        return data != null ? data : new JSONObject();
    }

    public Order buildAdUnit(int apiLevel) {
        return new Order();
    }

    public SdkConfig buildAdCreative(int apiLevel) {
        return new SdkConfig();
    }

    public Record buildAppSettings() {
        return new Record();
    }

    /** A text setting: the text (or, in mode 11, the alternate text) and the style object under styleKey. */
    public static AdSetting buildSetting(JSONObject section, int mode, String textKey, String altTextKey, String styleKey)
            throws JSONException {
        AdSetting setting = new AdSetting();
        setting.value = FallbackText.pickOrDefault(section.optString(textKey), mode, section.optString(altTextKey));
        setting.targeting = buildStyle(section, styleKey);
        return setting;
    }

    public static SingleValue buildDefaultSetting(int mode, JSONObject section) throws JSONException {
        SingleValue value = new SingleValue();
        value.value = SettingsStore.parseBlock(section).value;
        return value;
    }

    public static Node buildNode(int mode, JSONObject section, boolean withProfile) throws JSONException {
        return SettingsStore.parseLayout(section);
    }

    public static AdColors buildSection(int mode, JSONObject section) throws JSONException {
        return SettingsStore.parseItem(section);
    }

    public static AdSetting buildSecondarySetting(int mode, JSONObject section) throws JSONException {
        return SettingsStore.parseBlock(section);
    }

    public static TextStyle buildStyle(JSONObject section, String styleKey) throws JSONException {
        JSONObject style = section.optJSONObject(styleKey);
        return style != null ? SettingsStore.parseInfo(style) : new TextStyle();
    }
}
