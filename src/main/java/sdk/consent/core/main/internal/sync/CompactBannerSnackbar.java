package sdk.consent.core.main.internal.sync;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;

import runtime.strings.StringDecoder;

import org.json.JSONObject;

import com.valvatec.consent.sdk.api.ConsentManager;
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider;
import privacy.cmp.sdk.core.internal.JsonUtils;

/**
 * The compact sync notification of the TV layout: a plain snackbar with the configured title
 * whose action opens the preference centre.
 */
public final class CompactBannerSnackbar {
    public final Snackbar createSnackbar(FragmentActivity activity, PcLogoProvider provider,
                                         ConsentManager consentManager, ConsentBannerManager consentBannerManager) {
        View view = activity.findViewById(android.R.id.content);
        if (view == null && provider != null) {
            view = provider.getView();
        }
        if (view == null) {
            return null;
        }
        JSONObject title = JsonUtils.optJsonObject(consentBannerManager.primaryConfig, StringDecoder.decode("5qf"));
        String text = title != null ? title.optString(StringDecoder.decode("5qG")) : "";
        Snackbar snackbar = Snackbar.make(view, text, consentBannerManager.bannerDuration);
        JSONObject button = JsonUtils.optJsonObject(consentBannerManager.primaryConfig, StringDecoder.decode("5qn"));
        if (button != null) {
            snackbar.setAction(button.optString(StringDecoder.decode("5qG")),
                    v -> consentManager.showPreferenceCenterUI(activity, provider));
        }
        return snackbar;
    }
}
