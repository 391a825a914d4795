package privacy.consent.sdk.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import privacy.consent.sdk.core.R;

/**
 * View binding for the layout fragment_ot_banner (the consent banner sheet).
 */
public final class FragmentOtBannerBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView bannerAdditionalDescription;
    public final TextView bannerDescription;
    public final TextView bannerInfoText;
    public final RelativeLayout bannerLayout;
    public final ImageView bannerLogo;
    public final TextView bannerTitle;
    public final Button btnAcceptCookies;
    public final Button btnRejectCookies;
    public final LinearLayout buttonLayout;
    public final Button closeButton;
    public final ImageView closeIcon;
    public final TextView closeText;
    public final TextView cookiesSetting;
    public final Button cookiesSettingButton;
    public final TextView noticeTextPrimary;
    public final TextView noticeTextSecondary;
    public final TextView noticeTextTertiary;
    public final TextView policyLink;
    public final ScrollView scrollContent;
    public final TextView showVendorsList;
    public final LinearLayout titleLayout;
    public final ImageView topCloseIcon;
    public final RelativeLayout topLayout;
    public final TextView topTitle;

    private FragmentOtBannerBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        bannerAdditionalDescription = rootView.findViewById(R.id.banner_additional_desc);
        bannerDescription = rootView.findViewById(R.id.banner_desc);
        bannerInfoText = rootView.findViewById(R.id.banner_info_text);
        bannerLayout = rootView;
        bannerLogo = rootView.findViewById(R.id.banner_logo);
        bannerTitle = rootView.findViewById(R.id.banner_title);
        btnAcceptCookies = rootView.findViewById(R.id.btn_accept_cookies);
        btnRejectCookies = rootView.findViewById(R.id.btn_reject_cookies);
        buttonLayout = rootView.findViewById(R.id.button_layout);
        closeButton = rootView.findViewById(R.id.close_banner_button);
        closeIcon = rootView.findViewById(R.id.close_banner);
        closeText = rootView.findViewById(R.id.close_banner_text);
        cookiesSetting = rootView.findViewById(R.id.cookies_setting);
        cookiesSettingButton = rootView.findViewById(R.id.cookies_setting_button);
        noticeTextPrimary = rootView.findViewById(R.id.notice_text_primary);
        noticeTextSecondary = rootView.findViewById(R.id.notice_text_secondary);
        noticeTextTertiary = rootView.findViewById(R.id.notice_text_tertiary);
        policyLink = rootView.findViewById(R.id.policy_link);
        scrollContent = rootView.findViewById(R.id.scroll_content);
        showVendorsList = rootView.findViewById(R.id.show_vendors_list);
        titleLayout = rootView.findViewById(R.id.title_layout);
        topCloseIcon = rootView.findViewById(R.id.top_close_banner);
        topLayout = rootView.findViewById(R.id.banner_top_layout);
        topTitle = rootView.findViewById(R.id.top_banner_title);
    }

    public static FragmentOtBannerBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new FragmentOtBannerBinding((RelativeLayout) view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
