/*
 * Shows one SDK's name, description and consent control on a TV screen, and saves consent changes
 * made with the D-pad. onCreateView reads sdkJson, the stored status from consentStorage and the
 * always-active flag, then picks a layout: either a single checkbox on consentCard, or separate on
 * and off cards. Focus changes recolour and raise the focused card. A D-pad left press on a card
 * calls saveConsent, which writes the status and dispatches a ConsentEvent. sdkJson and
 * consentStorage must be set before onCreateView, and listener must be an SdkListFragment for key
 * handling.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.purposefilter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.cardview.widget.CardView;
import androidx.core.widget.CompoundButtonCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import runtime.strings.StringDecoder;

import org.json.JSONObject;

import privacy.consent.client.sdk.R;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ViewStyleUtils;
import app.privacy.consent.sdk.UI.tv.strings.AppConfig;
import app.privacy.consent.sdk.UI.tv.strings.ConsentStrings;
import app.privacy.consent.sdk.UI.tv.strings.ThemeConfig;
import com.valvatec.consent.sdk.api.ConsentManager;
import privacy.cmp.sdk.core.internal.BooleanUtils;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentLogHelper;
import privacy.cmp.sdk.core.internal.events.ConsentEvent;
import privacy.cmp.sdk.core.internal.events.EventDispatcher;
import app.privacy.sdk.core.internal.logging.Logger2;

/**
 * This fragment registers itself as the key and focus listener of the cards and the description,
 * so every D-pad interaction comes back through onKey and onFocusChange.
 */
public class SdkConsentFragment extends Fragment implements View.OnKeyListener, View.OnFocusChangeListener {
    public CheckBox consentCheckBox, onCheckBox, offCheckBox;
    public TextView alwaysActiveText, sdkNameText, descriptionText, offLabel, consentLabel;
    public CardView consentCard, offCard;
    public JSONObject sdkJson;
    /**
     * focusColor keeps the contrast colour derived from the background, so onFocusChange can
     * restore a card's unfocused look.
     */
    public String sdkId, focusColor;
    public Context context;
    public RelativeLayout containerLayout;
    public LinearLayout offLayout, consentLayout;
    public ThemeConfig settings;
    public ConsentManager consentStorage;
    public ScrollView scrollView;
    public EventDispatcher eventListener;

    public interface SdkConsentFragmentListener {}

    public SdkConsentFragmentListener listener;

    /**
     * Both tint entries use the same colour, so the checkboxes look the same whether checked or
     * not. The empty state array matches any state not caught by the checked entry.
     */
    public final void applyColors(String colorCode, String focusCode) {

        final int[][] states = {
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };

        final int[] checkedColors = {
                Color.parseColor(colorCode),
                Color.parseColor(colorCode)
        };

        // consentCheckBox and onCheckBox both sit on consentCard, so both receive that card's
        // colours.
        CompoundButtonCompat.setButtonTintList(consentCheckBox, new ColorStateList(states, checkedColors));
        CompoundButtonCompat.setButtonTintList(onCheckBox, new ColorStateList(states, checkedColors));
        consentLabel.setTextColor(Color.parseColor(colorCode));
        alwaysActiveText.setTextColor(Color.parseColor(colorCode));
        consentLayout.setBackgroundColor(Color.parseColor(focusCode));
    }

    /**
     * This mirrors applyColors for the off card. Both methods set alwaysActiveText's colour, so
     * whichever runs last decides it.
     */
    public final void applyOffColors(String colorCode, String focusCode) {
        final int[][] states = {
                new int[]{android.R.attr.state_checked},   // Checked
                new int[]{}                               // Unchecked
        };

        final int[] checkedColors = {
                Color.parseColor(colorCode),
                Color.parseColor(colorCode)
        };

        CompoundButtonCompat.setButtonTintList(offCheckBox, new ColorStateList(states, checkedColors));

        offLabel.setTextColor(Color.parseColor(colorCode));
        alwaysActiveText.setTextColor(Color.parseColor(colorCode));
        offLayout.setBackgroundColor(Color.parseColor(focusCode));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LayoutInflater localinflater = inflater;

        // The context cached in onCreate is used here, so the theme switch depends on onCreate
        // having run first.
        if (ConsentPrefsUtil.shouldShowBanner(context)) {
            ContextThemeWrapper newContext = new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_NoActionBar);

            // Create a new LayoutInflater with the new context
            localinflater = inflater.cloneInContext(newContext);

        }

        View rootView = localinflater.inflate(R.layout.ot_sdk_details_tv_fragment, container, false);

        sdkNameText = rootView.findViewById(R.id.sdk_name_tv);
        containerLayout = rootView.findViewById(R.id.sdk_linearLyt_tv);
        consentCard = rootView.findViewById(R.id.tv_sdk_card_consent);
        consentLayout = rootView.findViewById(R.id.sdk_consent_lyt);
        consentLabel = rootView.findViewById(R.id.sdk_consent_label_tv);
        alwaysActiveText = rootView.findViewById(R.id.tv_sdk_always_active);
        consentCheckBox = rootView.findViewById(R.id.tv_sdk_consent_cb);
        onCheckBox = rootView.findViewById(R.id.tv_sdk_on_cb);
        offCheckBox = rootView.findViewById(R.id.sdk_off_cb);
        offCard = rootView.findViewById(R.id.tv_sdk_card_off);
        offLayout = rootView.findViewById(R.id.sdk_off_lyt);
        offLabel = rootView.findViewById(R.id.sdk_off_label_tv);
        descriptionText = rootView.findViewById(R.id.sdk_desc_tv);
        scrollView = rootView.findViewById(R.id.bg_main);

        descriptionText.setOnKeyListener(this);
        consentCard.setOnKeyListener(this);
        offCard.setOnKeyListener(this);
        consentCard.setOnFocusChangeListener(this);
        offCard.setOnFocusChangeListener(this);

        settings = ThemeConfig.getInstance();
        // The SDK id read here is used below for the status lookup, the always-active check and
        // every later save.
        sdkId = sdkJson.optString(StringDecoder.decode("5g5q"));

        ConsentStrings strings = ConsentStrings.getInstance();

        // Both cards start hidden, so they stay hidden when SDK-level consent is off and only the
        // branches below reveal them.
        offCard.setVisibility(View.GONE);
        consentCard.setVisibility(View.GONE);

        boolean showSdkLevelConsent = BooleanUtils.isTrue(settings.showSdkConsent);
        ConsentLogHelper.logBoolean(
                StringDecoder.decode("5g5X"),
                showSdkLevelConsent,
                StringDecoder.decode("5g5r"),
                Log.DEBUG
        );

        int currentStatus = consentStorage.getConsentStatusForSDKId(sdkId);
        String msg=StringDecoder.decode("5g50") + currentStatus + StringDecoder.decode("5g5D") + sdkId;

        Logger2.log(StringDecoder.decode("5g5r"),Log.DEBUG, msg);
        boolean isConsentGiven = false;
        // Only a stored status of 1 counts as consent given; every other value leaves the controls
        // in the not-given position.
        if ( currentStatus == 1)
            isConsentGiven = true;

        AppConfig.getInstance();
        boolean isSdkAllowed = AppConfig.isSdkAlwaysActive(requireContext(), sdkId);

        // Example: with the SDK not always active and two-toggle mode, both cards are shown,
        // consentCheckBox is hidden, and onCheckBox and offCheckBox carry the state.
        if (showSdkLevelConsent) {
            if (!isSdkAllowed) {
                if (settings.isSingleToggle()) {
                    onCheckBox.setVisibility(View.GONE);
                    consentCard.setVisibility(View.VISIBLE);
                    consentLabel.setText(settings.getConsentLabel(true));
                } else {
                    consentCard.setVisibility(View.VISIBLE);
                    offCard.setVisibility(View.VISIBLE);
                    consentCheckBox.setVisibility(View.GONE);
                    consentLabel.setText(strings.onText);
                    offLabel.setText(strings.offText);
                }

                // For a blank id, the cards are still shown but no box is set from the stored
                // status, and the lookup result is only logged.
                if (ConsentPrefsUtil.isBlank(sdkId)) {
                    Logger2.log(StringDecoder.decode("5g5r"), Log.DEBUG, StringDecoder.decode("5g5E"));
                } else {
                    Logger2.log(StringDecoder.decode("5g5r"), Log.DEBUG, StringDecoder.decode("5g5Y")+ sdkId + StringDecoder.decode("5g5K")+isConsentGiven);

                    if (settings.isSingleToggle()) {
                        consentCheckBox.setChecked(isConsentGiven);
                    } else {
                        // In two-toggle mode, exactly one of the on and off boxes ends up checked.
                        if (isConsentGiven) {
                            onCheckBox.setChecked(true);
                            offCheckBox.setChecked(false);
                        } else {
                            offCheckBox.setChecked(true);
                            onCheckBox.setChecked(false);
                        }
                    }

                }

            }
            else {
                // The always-active label comes from settings.order.slotK.value when it is
                // non-null, and falls back to settings.alwaysActiveText otherwise.
                String sdkAlwaysActiveText = settings.order.slotK.value;
                if (sdkAlwaysActiveText == null)
                    sdkAlwaysActiveText = settings.alwaysActiveText;

                if (settings.isSingleToggle()) {
                    consentCard.setVisibility(View.VISIBLE);
                    consentCheckBox.setVisibility(View.GONE);
                    consentLabel.setText(settings.getConsentLabel(true));
                    alwaysActiveText.setVisibility(View.VISIBLE);
                    alwaysActiveText.setText(sdkAlwaysActiveText);
                } else {
                    consentCard.setVisibility(View.VISIBLE);
                    offCard.setVisibility(View.GONE);
                    consentCheckBox.setVisibility(View.GONE);
                    consentLabel.setText(sdkAlwaysActiveText);
                }

                // onCheckBox is hidden in both modes, and consentCheckBox is hidden in each branch
                // above, so an always-active SDK shows text but no checkbox on consentCard.
                onCheckBox.setVisibility(View.GONE);

                // With no always-active text to show, the consent card is hidden entirely.
                if (ConsentPrefsUtil.isBlank(sdkAlwaysActiveText)) {
                    consentCard.setVisibility(View.GONE);
                }
            }
        }




        scrollView.setSmoothScrollingEnabled(true);

        ConsentUiHelper.setHtmlTextWithLinks(requireContext(), sdkNameText, sdkJson.optString(StringDecoder.decode("5g5o")));
        // description
        String desc = sdkJson.optString(StringDecoder.decode("5g5t"));
        // The description is set only when it is non-blank and differs, ignoring case, from the
        // decoded marker string; otherwise descriptionText keeps its layout content.
        if (!ConsentPrefsUtil.isBlank(desc) && !StringDecoder.decode("5g51").equalsIgnoreCase(desc)) {
            ConsentUiHelper.setHtmlTextWithLinks(requireContext(), descriptionText, desc);
        }


        String main_color = settings.getBackgroundColor();
        // The focus colour is derived from the background and applied to the card layouts in their
        // unfocused state.
        focusColor = ViewStyleUtils.pickContrastColor(main_color);
        String Sdktextcolor = settings.getTextColor();
        sdkNameText.setTextColor(Color.parseColor(Sdktextcolor));
        descriptionText.setTextColor(Color.parseColor(Sdktextcolor));
        alwaysActiveText.setTextColor(Color.parseColor(Sdktextcolor));
        containerLayout.setBackgroundColor(Color.parseColor(main_color));
        applyColors(Sdktextcolor, focusColor);
        applyOffColors(Sdktextcolor, focusColor);
        // Elevation 1 is the unfocused baseline, and onFocusChange raises a focused card to 6.
        consentCard.setCardElevation(1);
        offCard.setCardElevation(1);

        return rootView;
    }

    /**
     * The stored status is written first, and then a ConsentEvent carries the id and the choice as
     * 1 or 0. For example, saveConsent(false) sends consent 0.
     */
    public final void saveConsent(boolean voltValasztva) {
        // Mentsd el az állapotot
        this.consentStorage.updateSDKConsentStatus(
                this.sdkId,
                voltValasztva
        );

        String     sdkId   = this.sdkId;
        ConsentEvent cEvent = new ConsentEvent(24);
        cEvent.id        = sdkId;
        cEvent.consent   = voltValasztva ? 1 : 0;
        EventDispatcher listener = this.eventListener;

        // With no eventListener set, the status is still saved, but only an error is logged and no
        // event is sent.
        if (listener != null) {
            listener.dispatch(cEvent);
        } else {
            String str = StringDecoder.decode("5g59");
            Logger2.log(StringDecoder.decode("5g53"), Log.ERROR, str);
        }
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // A focused card takes reserves.placement for its text and tint and reserves.network for
        // its background. Losing focus restores the theme text colour and focusColor.
        if(v.getId()==R.id.tv_sdk_card_consent){
                            if(hasFocus) {
                                applyColors(settings.order.reserves.placement, settings.order.reserves.network);
                                consentCard.setCardElevation(6);
                            } else {
                                applyColors(settings.getTextColor(), focusColor);
                                consentCard.setCardElevation(1);
                            }
            }
        if(v.getId()==R.id.tv_sdk_card_off){
            if(hasFocus) {
                        applyOffColors(settings.order.reserves.placement, settings.order.reserves.network);
                        offCard.setCardElevation(6);
                    } else {
                        applyOffColors(settings.getTextColor(), focusColor);
                        offCard.setCardElevation(1);
                    }
            }
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {

        // Back on key release tells the parent list's adapter to redraw, so its rows reflect any
        // consent saved here. The fragment itself is not removed in this method.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            SdkListFragment activity = (SdkListFragment) listener;
            RecyclerView.Adapter adapter = activity.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        // A mapped code of 24 triggers the same adapter refresh as back.
        int mapped = ViewStyleUtils.mapKeyEvent(keyCode, event);
        if (mapped == 24) {
            SdkListFragment activity = (SdkListFragment) listener;
            RecyclerView.Adapter adapter = activity.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        if(!settings.isSingleToggle()) {
            if (view.getId() == R.id.tv_sdk_card_consent && ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                // A save happens only when the pressed card's box is not already checked, so
                // repeated presses on the same card send no extra events.
                if (!onCheckBox.isChecked()) {
                    saveConsent(true);
                    onCheckBox.setChecked(true);
                    offCheckBox.setChecked(false);
                }
            } else if (view.getId() == R.id.tv_sdk_card_off && ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (!offCheckBox.isChecked()) {
                    saveConsent(false);
                    onCheckBox.setChecked(false);
                    offCheckBox.setChecked(true);
                }
            }
        } else {
            // In single-toggle mode every press flips the visible box and saves, so each such press
            // dispatches an event.
            if (view.getId() == R.id.tv_sdk_card_consent && ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT
                    && consentCheckBox.getVisibility() == View.VISIBLE) {
                boolean newState = !consentCheckBox.isChecked();
                consentCheckBox.setChecked(newState);
                saveConsent(newState);
            }
        }

        // Returning false lets the key continue to default handling, including focus movement and
        // back navigation.
        return false;
    }
}
