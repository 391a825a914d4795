package app.consent.sdk.core.UI.tv.strings;

import android.content.Context;

import app.sdk.core.common.UI.model.AdConfigParser;
import app.sdk.core.common.UI.model.AdSlot;
import app.sdk.core.common.UI.model.Record;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ButtonState;

/**
 * The TV banner's settings: the banner record (title, texts, accept / reject / more buttons, logo),
 * the vendor-list link button, the close button and the button layout. One instance, made and
 * attached by the TV dialog in onCreate. Written from its callers.
 */
public final class BannerController {

    public static BannerController instance;

    public Record bannerSettings = new Record();
    public AdSlot vendorListButton = new AdSlot();
    public ButtonState closeSettings = new ButtonState();
    public String layoutType = "";

    /** Loads the banner record from the stored settings in the host's theme mode. */
    public void attach(Context context) {
        bannerSettings = new AdConfigParser(context).buildAppSettings();
    }
}
