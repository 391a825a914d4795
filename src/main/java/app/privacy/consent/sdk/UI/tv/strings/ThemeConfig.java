package app.privacy.consent.sdk.UI.tv.strings;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import app.sdk.core.common.UI.model.AdConfigParser;
import app.sdk.core.common.UI.model.Order;
import app.sdk.core.common.UI.model.OtConfigLoader;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ButtonState;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper;

/**
 * The TV screens' theme: the stored preference-centre data and the style tree (buttons, focus and
 * list colours, labels) that the TV dialog loads once in onCreate and every TV screen reads.
 * Written from its callers: the style tree is the preference centre's {@link Order}, as the
 * phone preference centre loads it.
 */
public final class ThemeConfig {

    private static ThemeConfig instance;

    /** The preference centre's style tree: reserves is the focus style, loans accept, holds reject. */
    public Order order = new Order();
    public JSONObject preferenceJson = new JSONObject();
    public JSONObject purposeMap = new JSONObject();
    public ButtonState buttonState = new ButtonState();
    public ButtonState closeButtonState = new ButtonState();

    public String categoryTitle;
    public String defaultText;
    public String alwaysActiveText;
    public String rejectLabel;
    public String liLabel;
    public String policyLinkText;
    public String policyLinkUrl;
    public String legalFallback;
    public String iabTabLabel;
    public String googleTabLabel;
    public String prefKey;
    public String expiryKey;
    public String policyLabel;
    public String cookieLabel;
    public String showSdkConsent;
    public boolean showExpiry;
    public boolean showLegalDescription = true;
    public boolean showLegitInterest = true;
    public boolean showPartnersLink;
    public boolean singleToggle;

    public static synchronized ThemeConfig getInstance() {
        if (instance == null) {
            instance = new ThemeConfig();
        }
        return instance;
    }

    /** Loads the stored preference-centre data and its style tree in the host's theme mode. */
    public void load(Context context) {
        preferenceJson = loadConfig(context);
        try {
            order = new OtConfigLoader(context).loadBannerConfig(ConsentUiHelper.resolveThemeMode(context, null));
        } catch (Exception e) {
            order = new Order();
        }
    }

    public JSONObject loadConfig(Context context) {
        return new AdConfigParser(context).getAdConfig();
    }

    public String getBackgroundColor() {
        return order.audit.id;
    }

    public String getTextColor() {
        return order.audit.note;
    }

    public String getDividerColor() {
        return order.audit.note;
    }

    /** Single-toggle mode: one on/off label per purpose instead of the consent / reject cards. */
    public boolean isSingleToggle() {
        return singleToggle;
    }

    /** The on / off text of a consent toggle, from the TV strings. */
    public String getConsentLabel(boolean on) {
        ConsentStrings strings = ConsentStrings.getInstance();
        return on ? strings.onText : strings.offText;
    }

    public String getToggleLabel(boolean on) {
        return getConsentLabel(on);
    }

    public int getCardVisibility(JSONObject group) {
        return isSingleToggle() ? View.GONE : View.VISIBLE;
    }

    public int getSdksVisibility(JSONObject group) {
        return ConsentUiHelper.hasNonEmptyArray(group) ? View.VISIBLE : View.GONE;
    }

    /**
     * A group's legal and plain descriptions. No file names the group fields that hold them, so
     * none is read here and the detail panes show no description text (see README).
     */
    public static String getLegalDescription(JSONObject group) {
        return "";
    }

    public static String getDescription(JSONObject group) {
        return "";
    }
}
