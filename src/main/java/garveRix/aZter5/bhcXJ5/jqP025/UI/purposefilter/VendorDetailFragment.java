/*
 * TV screen for one vendor's details built from vendorJson: it fills the name and policy link
 * through a ConsentStrings2 instance, shows a consent checkbox, and recolors the consent card and
 * policy link as focus moves. Toggling the box writes the choice through consentManager and, only
 * while notifyEnabled is true, dispatches a ConsentEvent. notifyEnabled is set false before the
 * initial check state and becomes true only when the user toggles with a key on the consent card.
 * Back and mapped key 24 ask the host, cast to VendorListTvFragment, to refresh its vendor list.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.purposefilter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.cardview.widget.CardView;
import androidx.core.widget.CompoundButtonCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import runtime.strings.StringDecoder;

import org.json.JSONObject;

import consent.sdk.platform.core.R;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ViewStyleUtils;
import app.sdk.core.common.UI.model.AdSlot;
import garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.strings.ConsentStrings2;
import app.privacy.consent.sdk.UI.tv.strings.ThemeConfig;
import com.valvatec.consent.sdk.api.ConsentManager;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import privacy.cmp.sdk.core.internal.events.ConsentEvent;
import privacy.cmp.sdk.core.internal.events.EventDispatcher;
import app.privacy.sdk.core.internal.logging.Logger2;

public class VendorDetailFragment extends Fragment implements View.OnKeyListener, View.OnFocusChangeListener {

    public TextView vendorNameTv;
    public TextView privacyNoticeTv;
    public TextView consentLabelTv;
    public RelativeLayout detailLayout;
    public CardView consentCard;
    public LinearLayout consentLayout;
    public LinearLayout liLayout;
    public CheckBox consentCheckBox;

    public ScrollView scrollView;

    public JSONObject vendorJson;

    /**
     * Computed once in onCreateView from the background color and reused as the unfocused
     * background of the consent row and the policy link.
     */
    public String contrastColor;

    public ThemeConfig themeConfig;
    public ConsentStrings2 strings;

    public ConsentManager consentManager;
    public OnVendorActionListener listener;

    public Context context;

    public boolean notifyEnabled = true;
    /**
     * May be null; onConsentChanged then logs a message instead of dispatching.
     */
    public EventDispatcher eventDispatcher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = R.layout.ot_vendor_details_tv_fragment;

        Context context = this.context;
        if (ConsentPrefsUtil.shouldShowBanner(context)) {
            inflater = inflater.cloneInContext(new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_NoActionBar));
        }
        View root = inflater.inflate(layoutId, container, false);

        // update below fills this instance from vendorJson under a decoded key; the title,
        // vendorPolicyUrl and purposes read later all come from it.
        this.strings = ConsentStrings2.getInstance();

        bindViews(root);

        // liLayout is hidden on this screen; only the consent card is made visible.
        liLayout.setVisibility(View.GONE);

        strings.update(vendorJson, StringDecoder.decode("5gfm"));
        themeConfig = ThemeConfig.getInstance();

        scrollView.setSmoothScrollingEnabled(true);

        vendorNameTv.setText(strings.title);
        privacyNoticeTv.setText(strings.vendorPolicyUrl);

        consentLabelTv.setText(themeConfig.getConsentLabel(false));

        consentCard.setVisibility(View.VISIBLE);

        // Setting the initial state must not be reported as a user change
        notifyEnabled = false;
        // The box starts checked only when the decoded field is exactly 1; a missing field gives
        // optInt's 0 and leaves it unchecked.
        boolean isConsented = vendorJson.optInt(StringDecoder.decode("5gfW")) == 1;
        // The listener is already attached, so if this changes the box's state onConsentChanged
        // runs: it still writes the consent through consentManager but sends no event because
        // notifyEnabled is false.
        consentCheckBox.setChecked(isConsented);
        contrastColor = ViewStyleUtils.pickContrastColor(themeConfig.getBackgroundColor());

        String labelColor = themeConfig.getTextColor();

        vendorNameTv.setTextColor(Color.parseColor(labelColor));
        privacyNoticeTv.setTextColor(Color.parseColor(labelColor));

        detailLayout.setBackgroundColor(Color.parseColor(themeConfig.getBackgroundColor()));

        // Elevation 1 is the unfocused level; onFocusChange raises it to 6 on focus and restores 1
        // afterwards, along with the color swap.
        consentCard.setCardElevation(1);
        applyColors(labelColor, contrastColor);

        return root;
    }

    public final void bindViews(View root) {
        vendorNameTv = (TextView) root.findViewById(R.id.vendor_name_tv);
        privacyNoticeTv = (TextView) root.findViewById(R.id.vendors_privacy_notice_tv);
        detailLayout = (RelativeLayout) root.findViewById(R.id.vd_linearLyt_tv);
        consentCard = (CardView) root.findViewById(R.id.tv_vd_card_consent);
        consentLayout = (LinearLayout) root.findViewById(R.id.vd_consent_lyt);
        liLayout = (LinearLayout) root.findViewById(R.id.vd_li_lyt);
        consentLabelTv = (TextView) root.findViewById(R.id.vd_consent_label_tv);
        consentCheckBox = (CheckBox) root.findViewById(R.id.tv_vd_consent_cb);
        scrollView = (ScrollView) root.findViewById(R.id.bg_main);

        // Registered once views are bound, so every state change of the checkbox, whether set in
        // code or by the user, passes through onConsentChanged.
        consentCheckBox.setOnCheckedChangeListener(this::onConsentChanged);

        consentCard.setOnKeyListener(this);
        consentCard.setOnFocusChangeListener(this);
        privacyNoticeTv.setOnKeyListener(this);
        privacyNoticeTv.setOnFocusChangeListener(this);
    }

    public final void onConsentChanged(CompoundButton button, boolean isChecked) {
        // The vendor id is read by a decoded key and trimmed; the consent update runs on every
        // change, while the event is built only when notifyEnabled is true, with consent 1 for
        // checked and 0 for unchecked.
        String vendorId = vendorJson.optString(StringDecoder.decode("5gfV")).trim();

        consentManager.updateVendorConsent(StringDecoder.decode("5gf8"), vendorId, isChecked);

        if (notifyEnabled) {
            ConsentEvent event = new ConsentEvent(15);
            event.id = vendorId;
            event.consent = isChecked ? 1 : 0;

            // Without a dispatcher the event is not sent and a message is logged with priority 6
            // instead.
            if (eventDispatcher != null) {
                eventDispatcher.dispatch(event);
            } else {
                String logMessage = StringDecoder.decode("5gfO");
                Logger2.log(StringDecoder.decode("5gfA"), 6, logMessage);
            }
        }

        listener.getClass();
    }

    /**
     * Tints the checkbox with primaryColor in every state, since the empty state set matches
     * whatever the checked entry does not, colors the label the same, and fills the consent row
     * with backgroundColor; both strings must be text Color.parseColor accepts.
     */
    public final void applyColors(String primaryColor, String backgroundColor) {
        int[][] states = new int[][] {
            new int[] { android.R.attr.state_checked },
            new int[] {}
        };
        int green = Color.parseColor(primaryColor);
        int[] colors = new int[] { green, green };

        CompoundButtonCompat.setButtonTintList(
            consentCheckBox,
            new ColorStateList(states, colors)
        );

        consentLabelTv.setTextColor(Color.parseColor(primaryColor));
        consentLayout.setBackgroundColor(Color.parseColor(backgroundColor));
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // On focus the consent card takes the reserves placement and network colors as foreground
        // and background and rises to elevation 6; losing focus restores the theme text color,
        // contrastColor and elevation 1.
        if (v.getId() == R.id.tv_vd_card_consent) {
            if (hasFocus) {
                AdSlot highlight = themeConfig.order.reserves;
                applyColors(highlight.placement, highlight.network);
                consentCard.setCardElevation(6);
            } else {
                applyColors(themeConfig.getTextColor(), contrastColor);
                consentCard.setCardElevation(1);
            }
        }

        // The policy link uses the same reserves pair on focus and goes back to a contrastColor
        // background with the theme text color when focus leaves.
        if (v.getId() == R.id.vendors_privacy_notice_tv) {
            if (hasFocus) {
                privacyNoticeTv.setBackgroundColor(Color.parseColor(themeConfig.order.reserves.network));
                privacyNoticeTv.setTextColor(Color.parseColor(themeConfig.order.reserves.placement));
            } else {
                privacyNoticeTv.setBackgroundColor(Color.parseColor(contrastColor));
                privacyNoticeTv.setTextColor(Color.parseColor(themeConfig.getTextColor()));
            }
        }
    }

    /**
     * Checks run in sequence and only mapped key 24 returns true, so every other key, the consent
     * toggle included, still reaches default handling.
     */
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (v.getId() == R.id.tv_vd_card_consent) {
            int mappedKey = ViewStyleUtils.mapKeyEvent(keyCode, event);

            // Mapped key 21 on the consent card enables notification before flipping the box, so
            // this toggle both writes the consent and dispatches an event; notifyEnabled stays
            // true afterwards.
            if (mappedKey == 21) {
                notifyEnabled = true;
                consentCheckBox.setChecked(!consentCheckBox.isChecked());
            }
        }

        if (v.getId() == R.id.vendors_privacy_notice_tv) {
            int mappedKey = ViewStyleUtils.mapKeyEvent(keyCode, event);

            // Mapped key 21 on the policy link shows a QR dialog with strings.purposes as its text
            // and the vendor policy URL as its link.
            if (mappedKey == 21) {
                FragmentActivity activity = getActivity();
                ConsentStrings2 s = strings;

                ViewStyleUtils.showVendorQrDialog(
                    activity,
                    s.purposes,
                    s.vendorPolicyUrl,
                    themeConfig.order.reserves
                );
            }
        }

        // Back on key release asks the host list to refresh without consuming the event; the cast
        // requires listener to be a VendorListTvFragment.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            ((VendorListTvFragment) listener).refreshVendorList();
        }

        int finalKey = ViewStyleUtils.mapKeyEvent(keyCode, event);

        // Mapped key 24 also refreshes the host list and consumes the event.
        if (finalKey == 24) {
            ((VendorListTvFragment) listener).refreshVendorList();
            return true;
        }

        return false;
    }

    /**
     * Host type with no declared methods; the host is reached by casting listener instead.
     */
    public interface OnVendorActionListener {
    }
}
