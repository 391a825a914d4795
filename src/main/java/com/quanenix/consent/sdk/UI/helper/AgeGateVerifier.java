package com.quanenix.consent.sdk.UI.helper;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;

import app.sdk.core.common.UI.model.AdSetting;
import app.sdk.core.common.UI.model.Order;
import app.sdk.core.common.UI.model.OtConfigLoader;
import com.valvatec.consent.sdk.api.ConsentManager;
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.TextViewStyler;
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;

/**
 * Checks that a consent screen can be drawn: the stored banner settings for the theme load (they are
 * kept in uiColors, whose slotB styles the "powered by" line). A screen that fails the check closes.
 */
public final class AgeGateVerifier {
    public Order uiColors;

    public boolean verify(int themeMode, Context context, ConsentManager manager) {
        if (manager == null || manager.getBannerData() == null) {
            return false;
        }
        try {
            uiColors = new OtConfigLoader(context, themeMode).loadBannerConfig(themeMode);
            return true;
        } catch (JSONException e) {
            ExceptionLogger2.logException(e, new StringBuilder("banner settings: "), "AgeGateVerifier", Log.ERROR);
            return false;
        }
    }

    public boolean isValid(int themeMode, Context context, ConsentManager manager) {
        return verify(themeMode, context, manager);
    }

    /** Styles the "powered by" line from uiColors; hidden when the settings do not offer it. */
    public void setPoweredByLogo(TextView view, PcLogoProvider provider) {
        if (uiColors == null || !uiColors.available) {
            view.setVisibility(View.GONE);
            return;
        }
        AdSetting slot = uiColors.slotB;
        if (!ConsentPrefsUtil.isBlank(slot.name)) {
            view.setTextColor(Color.parseColor(slot.name));
        }
        TextViewStyler.applyTextSize(view, slot.targeting.name);
        TextViewStyler.applyTypeface(view, slot.targeting, provider);
    }
}
