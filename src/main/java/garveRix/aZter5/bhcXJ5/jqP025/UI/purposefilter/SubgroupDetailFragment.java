/*
 * Shows one consent group on a D-pad driven screen and lets the user change its consent and
 * legitimate interest. bindViews looks up the views and registers this fragment as key and focus
 * listener. bindData then fills them from groupData, ThemeConfig and the values stored in
 * consentStore, and builds a list of child items when the group has them. Key presses on the
 * status cards go through saveConsent and onLegitToggled, which write to consentStore and dispatch
 * a ConsentEvent, while selectionState records which of the two states changed. goBack pops this
 * fragment and passes the stored values for the changed states back to the host's detail fragment.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.purposefilter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.cardview.widget.CardView;
import androidx.core.widget.CompoundButtonCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.consentsdk.library.core.R;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ViewStyleUtils;
import app.sdk.core.common.UI.model.AdSlot;
import app.privacy.consent.sdk.UI.tv.strings.ConsentStrings;
import app.privacy.consent.sdk.UI.tv.strings.ThemeConfig;
import garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.vendors.GroupItemAdapter;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SettingsCheck;
import privacy.cmp.sdk.core.internal.events.ConsentEvent;
import privacy.cmp.sdk.core.internal.events.EventDispatcher;
import com.valvatec.consent.sdk.engine.logging.SdkLogger;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;
import com.valvatec.consent.sdk.api.ConsentManager;

/**
 * The host must be a TvPreferenceCenterFragment, since onKey, onGroupSelected and goBack cast it
 * to that type; any other Host implementation fails with a ClassCastException on the first such
 * key press.
 */
public class SubgroupDetailFragment extends Fragment implements GroupItemAdapter.ItemListener, View.OnKeyListener, View.OnFocusChangeListener {

    /**
     * Filled from ThemeConfig.getInstance() in bindData, so focus and key handlers that read it
     * rely on bindData having run first.
     */
    public ThemeConfig uiConfig;

    // Which states were changed on this screen, reported to the detail fragment on leaving
    private static final int SELECTION_NONE = 0;
    private static final int SELECTION_CONSENT = 1;
    private static final int SELECTION_LEGITIMATE_INTEREST = 2;
    private static final int SELECTION_BOTH = 3;

    /**
     * Read and written directly by bindData, saveConsent, onLegitToggled and goBack, so it must be
     * set before onCreateView runs.
     */
    public ConsentManager consentStore;
    /**
     * Holds one of the SELECTION_ values; goBack reads it to decide which states to push to the
     * detail fragment.
     */
    public int selectionState = 0;

    /**
     * The group being shown; it must be set before onCreateView, because bindData reads it without
     * a null check.
     */
    public JSONObject groupData;
    public CheckBox consentCheckBox, legitCheckBox, onCheckBox, offCheckBox;
    /**
     * May be null; saveConsent and onLegitToggled then log an error instead of dispatching, but
     * still update consentStore.
     */
    public EventDispatcher eventListener;
    public CardView onCard, offCard, policyLinkCard, partnersCard, sdksCard;
    public LinearLayout onStatusLayout, offStatusLayout, policyLinkLayout, partnersLayout, sdksLayout;

    public ImageView backButton;
    public TextView legalDescText, alwaysActiveText, onStatusText, offStatusText, sdksText,
            policyLinkText, partnersText, titleText, descriptionText, subgroupListTitle;

    public View divider;
    public LinearLayout detailLayout;
    public Context context;
    /**
     * Background colour for cards that are not focused, chosen in bindData as the contrast colour
     * for the theme background.
     */
    public String accentColor;
    public Host host;
    public RecyclerView subgroupList;
    public GroupItemAdapter adapter;
    /**
     * While false and the group has child items, bindData builds the subgroup list adapter.
     */
    public boolean initialized;
    public boolean hasChild;

    /**
     * Carries no methods; the code only uses it as a reference to the preference-center fragment
     * that it casts to.
     */
    public interface Host {}

    /**
     * Must run before bindData, which dereferences every view found here; onCreateView calls the
     * two in that order.
     */
    public final void bindViews(View layout) {
        titleText = layout.findViewById(R.id.tv_category_title);
        descriptionText = layout.findViewById(R.id.tv_category_desc);
        onStatusLayout = layout.findViewById(R.id.group_status_on);
        offStatusLayout = layout.findViewById(R.id.group_status_off);
        subgroupList = layout.findViewById(R.id.tv_subgroup_list);
        subgroupListTitle = layout.findViewById(R.id.subgroup_list_title);
        divider = layout.findViewById(R.id.ot_grp_dtl_sg_div);
        detailLayout = layout.findViewById(R.id.tv_grp_detail_lyt);
        onCard = layout.findViewById(R.id.tv_sg_card_on);
        offCard = layout.findViewById(R.id.tv_sg_card_off);
        onCheckBox = layout.findViewById(R.id.tv_consent_on_sg_cb);
        offCheckBox = layout.findViewById(R.id.tv_consent_off_sg_cb);
        onStatusText = layout.findViewById(R.id.group_status_on_tv);
        offStatusText = layout.findViewById(R.id.group_status_off_tv);
        legalDescText = layout.findViewById(R.id.ot_iab_legal_desc_tv);
        alwaysActiveText = layout.findViewById(R.id.always_active_status_iab);
        consentCheckBox = layout.findViewById(R.id.tv_consent_cb);
        legitCheckBox = layout.findViewById(R.id.tv_li_cb);
        backButton = layout.findViewById(R.id.tv_sub_grp_back);

        // Each card and the back button route their D-pad keys to onKey and their focus changes to
        // onFocusChange, so all visual focus feedback and all actions pass through those two
        // methods.
        subgroupList.setHasFixedSize(true);
        subgroupList.setLayoutManager(new LinearLayoutManager(getActivity()));
        onCard.setOnKeyListener(this);
        offCard.setOnKeyListener(this);
        onCard.setOnFocusChangeListener(this);
        offCard.setOnFocusChangeListener(this);
        backButton.setOnKeyListener(this);
        legalDescText.setOnKeyListener(this);
        backButton.setOnFocusChangeListener(this);

        sdksCard = layout.findViewById(R.id.card_list_of_sdks_sg);
        sdksLayout = layout.findViewById(R.id.list_of_sdks_lyt_sg);
        sdksText = layout.findViewById(R.id.list_of_sdks_sg_tv);
        // Folds a consent change into selectionState: NONE (0) or CONSENT (1) becomes CONSENT,
        // while LEGITIMATE_INTEREST (2) or BOTH (3) becomes BOTH.
        consentCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            selectionState = (selectionState > SELECTION_CONSENT) ? SELECTION_BOTH : SELECTION_CONSENT;
        });
        // Unchecking or checking this box runs onLegitToggled, which stores the value, so bindData
        // detaches the listener while it shows the stored state.
        legitCheckBox.setOnCheckedChangeListener(this::onLegitToggled);

        partnersCard = layout.findViewById(R.id.card_list_of_partners);
        partnersLayout = layout.findViewById(R.id.list_of_partners_lyt);
        partnersText = layout.findViewById(R.id.list_of_partners_tv);
        policyLinkCard = layout.findViewById(R.id.card_list_of_policy_link);
        policyLinkLayout = layout.findViewById(R.id.list_of_policy_link_layout);
        policyLinkText = layout.findViewById(R.id.list_of_policy_link_tv);
        partnersCard.setOnKeyListener(this);
        partnersCard.setOnFocusChangeListener(this);
        policyLinkCard.setOnKeyListener(this);
        policyLinkCard.setOnFocusChangeListener(this);
        sdksCard.setOnKeyListener(this);
        sdksCard.setOnFocusChangeListener(this);
    }

    /**
     * Focused cards rise to elevation 6 and take the focus colours from fStyle only when both of
     * its colour strings are non-blank; otherwise they keep their current colours. Unfocused cards
     * drop to elevation 1 and return to accentColor and the theme text colour.
     */
    public final void applyFocusStyle(boolean focused, AdSlot fStyle, CardView card, LinearLayout layout, TextView text) {
        if (focused) {
            card.setElevation(6);
            if (!ConsentPrefsUtil.isBlank(fStyle.network) && !ConsentPrefsUtil.isBlank(fStyle.placement)) {
                layout.setBackgroundColor(Color.parseColor(fStyle.network));
                text.setTextColor(Color.parseColor(fStyle.placement));
            }
        } else {
            card.setElevation(1);
            layout.setBackgroundColor(Color.parseColor(accentColor));
            text.setTextColor(Color.parseColor(uiConfig.getTextColor()));
        }
    }

    public final void applyOnColors(String textColorStr, String darkColorStr) {
        // Both states map to the same colour, so the tint does not change when the box is checked
        // or unchecked.
        int[][] states = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}};
        int[] colors = new int[]{Color.parseColor(textColorStr), Color.parseColor(textColorStr)};

        CompoundButtonCompat.setButtonTintList(consentCheckBox, new ColorStateList(states, colors));
        CompoundButtonCompat.setButtonTintList(onCheckBox, new ColorStateList(states, colors));

        alwaysActiveText.setTextColor(Color.parseColor(textColorStr));
        onStatusText.setTextColor(Color.parseColor(textColorStr));
        onStatusLayout.setBackgroundColor(Color.parseColor(darkColorStr));

        ViewStyleUtils.tintCompoundDrawables(onStatusText, textColorStr);
    }

    /**
     * Styles the off card and the legitimate interest box, the counterpart of applyOnColors for
     * the second status card.
     */
    public final void applyOffColors(String textColorStr, String darkColorStr) {
        int[][] states = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}};
        int[] colors = new int[]{Color.parseColor(textColorStr), Color.parseColor(textColorStr)};

        CompoundButtonCompat.setButtonTintList(legitCheckBox, new ColorStateList(states, colors));
        CompoundButtonCompat.setButtonTintList(offCheckBox, new ColorStateList(states, colors));

        offStatusText.setTextColor(Color.parseColor(textColorStr));
        offStatusLayout.setBackgroundColor(Color.parseColor(darkColorStr));

        ViewStyleUtils.tintCompoundDrawables(offStatusText, textColorStr);
    }

    /**
     * Besides showing text and colours, it reads the stored consent values and checks the matching
     * boxes, and it sets card visibility in several passes. A later pass can override an earlier
     * one, so the final state depends on the order of these steps.
     */
    public final void bindData() {
        uiConfig = ThemeConfig.getInstance();
        ConsentStrings lang = ConsentStrings.getInstance();

        // Uses the value of one key as the title, falling back to a second key when the first is
        // blank.
        ConsentUiHelper.setHtmlTextWithLinks(context, titleText, groupData.optString(
                ConsentPrefsUtil.isBlank(groupData.optString(StringDecoder.decode("5gB")))
                        ? StringDecoder.decode("5gs")
                        : StringDecoder.decode("5gB")
        ));

        onStatusText.setText(lang.onText);
        offStatusText.setText(lang.offText);

        String legalText = ThemeConfig.getLegalDescription(groupData);
        // The legal text shows only when it is non-blank, the theme enables it and it differs from
        // one fixed string; otherwise it is GONE but still receives its text below.
        legalDescText.setVisibility(!ConsentPrefsUtil.isBlank(legalText) && uiConfig.showLegalDescription && !StringDecoder.decode("5gl").equals(legalText)
                ? View.VISIBLE : View.GONE);
        ConsentUiHelper.setHtmlTextWithLinks(context, legalDescText, ThemeConfig.getLegalDescription(groupData));

        partnersText.setText(uiConfig.order.archive.label);
        policyLinkText.setText(uiConfig.policyLinkText);

        backButton.setVisibility(View.VISIBLE);

        // A blank description hides the view instead of leaving an empty line.
        if (!ConsentPrefsUtil.isBlank(ThemeConfig.getDescription(groupData))) {
            ConsentUiHelper.setHtmlTextWithLinks(context, descriptionText, ThemeConfig.getDescription(groupData));
        } else {
            descriptionText.setVisibility(View.GONE);
        }

        // Derived from the background colour and reused as the resting background of the status
        // layouts and the partner, policy and SDK cards.
        accentColor = ViewStyleUtils.pickContrastColor(uiConfig.getBackgroundColor());
        String fontColor = uiConfig.getTextColor();

        descriptionText.setTextColor(Color.parseColor(fontColor));
        titleText.setTextColor(Color.parseColor(fontColor));
        detailLayout.setBackgroundColor(Color.parseColor(uiConfig.getBackgroundColor()));
        divider.setBackgroundColor(Color.parseColor(fontColor));
        subgroupListTitle.setTextColor(Color.parseColor(fontColor));

        legalDescText.setTextColor(Color.parseColor(fontColor));

        // Every card starts in its unfocused style; onFocusChange switches styles later.
        applyFocusStyle(false, uiConfig.order.reserves, partnersCard, partnersLayout, partnersText);
        applyFocusStyle(false, uiConfig.order.reserves, policyLinkCard, policyLinkLayout, policyLinkText);
        applyOnColors(fontColor, accentColor);
        applyOffColors(fontColor, accentColor);

        onCard.setCardElevation(1.0f);
        offCard.setCardElevation(1.0f);

        ViewStyleUtils.applyImageTint(false, uiConfig.order.reserves, backButton);

        ConsentManager consentManager = consentStore;
        // A stored value of 1 checks the on box; every other value, for example 0, checks the off
        // box instead.
        int consentState = consentManager.getPurposeConsentLocal(groupData.optString(StringDecoder.decode("5gN")));
        (consentState == 1 ? onCheckBox : offCheckBox).setChecked(true);

        // The theme decides the default visibility of both status cards; when the flag below is
        // set, two group flags decide each card on its own.
        int statusCardVisibility = uiConfig.getCardVisibility(groupData);
        onCard.setVisibility(statusCardVisibility);
        offCard.setVisibility(statusCardVisibility);

        if (groupData.optBoolean(StringDecoder.decode("5g6"))) {
            onCard.setVisibility(groupData.optBoolean(StringDecoder.decode("5gS")) ? View.VISIBLE : View.GONE);
            offCard.setVisibility(groupData.optBoolean(StringDecoder.decode("5gP")) ? View.VISIBLE : View.GONE);
        }

        // Partners card shows only with the flag; the policy card also needs
        // ConsentUiHelper.hasNonEmptyArray to hold for this group.
        partnersCard.setVisibility(groupData.optBoolean(StringDecoder.decode("5g6")) ? View.VISIBLE : View.GONE);
        policyLinkCard.setVisibility(groupData.optBoolean(StringDecoder.decode("5g6")) && ConsentUiHelper.hasNonEmptyArray(groupData) ? View.VISIBLE : View.GONE);

        sdksCard.setVisibility(uiConfig.getSdksVisibility(groupData));
        sdksText.setText(uiConfig.order.backlog.label);
        applyFocusStyle(false, uiConfig.order.reserves, sdksCard, sdksLayout, sdksText);

        // When the string under this key contains the token, the group is treated as always
        // active: the on card shows unless a second flag is set, its check box is hidden and it
        // carries a label instead.
        String stacks = groupData.optString(StringDecoder.decode("5g54"));
        if (stacks.contains(StringDecoder.decode("5g55"))) {
            if (!groupData.optBoolean(StringDecoder.decode("5g5R"))) {
                onCard.setVisibility(View.VISIBLE);
            }

            // A non-null but empty slotK value is still taken here, and the blank check further
            // down then hides the on card.
            String desc = uiConfig.order.slotK.value != null ? uiConfig.order.slotK.value : uiConfig.alwaysActiveText;

            // In single-toggle mode the label goes to alwaysActiveText next to a consent label;
            // otherwise the on card's own text becomes the label and the stored consent value is
            // shown again on the boxes.
            if (uiConfig.isSingleToggle()) {
                onStatusText.setText(uiConfig.getConsentLabel(!groupData.optBoolean(StringDecoder.decode("5g6"))));
                alwaysActiveText.setVisibility(View.VISIBLE);
                alwaysActiveText.setText(desc);
            } else {
                onStatusText.setText(desc);
                (consentManager.getPurposeConsentLocal(groupData.optString(StringDecoder.decode("5gN"))) == 1 ? onCheckBox : offCheckBox).setChecked(true);
            }

            onCheckBox.setVisibility(View.GONE);

            if (ConsentPrefsUtil.isBlank(desc)) {
                onCard.setVisibility(View.GONE);
            }
        } else if (uiConfig.isSingleToggle()) {
            // Single-toggle mode without the always-active token: the radio boxes are hidden and
            // consentCheckBox with legitCheckBox carry the two states instead.
            SdkLogger.log(StringDecoder.decode("5g5f"), Log.DEBUG, StringDecoder.decode("5g5G"));
            onCheckBox.setVisibility(View.GONE);
            offCheckBox.setVisibility(View.GONE);
            onStatusText.setText(uiConfig.getConsentLabel(!groupData.optBoolean(StringDecoder.decode("5g6"))));
            offStatusText.setText(uiConfig.rejectLabel);

            int legitState = consentManager.getPurposeLegitInterestLocal(groupData.optString(StringDecoder.decode("5gN")));
            // Legitimate interest is shown only when the theme enables it and the stored value is
            // 0 or 1; a value of -1 hides the off card and its box.
            boolean showLegit = uiConfig.showLegitInterest && legitState > -1;

            offCard.setVisibility(showLegit ? View.VISIBLE : View.GONE);
            legitCheckBox.setVisibility(showLegit ? View.VISIBLE : View.GONE);

            consentCheckBox.setVisibility(View.VISIBLE);
            if (showLegit) {
                // The listener is detached while the stored value is shown, so onLegitToggled
                // does not run here.
                legitCheckBox.setOnCheckedChangeListener(null);
                legitCheckBox.setChecked(legitState == 1);
                legitCheckBox.setOnCheckedChangeListener(this::onLegitToggled);
            }

            int consentStateValue = consentManager.getPurposeConsentLocal(groupData.optString(StringDecoder.decode("5gN")));
            // Showing the stored value is no user input, so the selection state is kept.
            int keptSelection = selectionState;
            consentCheckBox.setChecked(consentStateValue == 1);
            selectionState = keptSelection;
        }

        // D-pad down from the back button goes to the on card when it is visible, otherwise to the
        // description.
        backButton.setNextFocusDownId(onCard.getVisibility() == View.VISIBLE
                ? R.id.tv_sg_card_on
                : R.id.tv_category_desc);

        // The subgroup title stays hidden unless the child list is built below.
        subgroupListTitle.setVisibility(View.GONE);
        // Two calls in a row, so the divider ends up with the visibility of the policy card.
        divider.setVisibility(partnersCard.getVisibility());
        divider.setVisibility(policyLinkCard.getVisibility());

        // Builds the child list only when groupData has the array key and a second flag is true,
        // and only while initialized is false.
        if (!initialized && groupData.has(StringDecoder.decode("5g5C")) && groupData.optBoolean(StringDecoder.decode("5g5v"))) {
            SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode("5g5F"), Context.MODE_PRIVATE);
            boolean useDualPrefs = false;
            SharedPreferences dualPrefs = null;

            // When SettingsCheck allows it, reads go through a DualSharedPreferences built on the
            // plain preferences, with a name itself read from them.
            if (SettingsCheck.isAvailable(context)) {
                String name = prefs.getString(StringDecoder.decode("5g5p"), StringDecoder.decode("5g5M"));
                dualPrefs = new DualSharedPreferences(context, prefs, name);
                useDualPrefs = true;
            }

            SharedPreferences active = useDualPrefs ? dualPrefs : prefs;

            // The stored value is a JSON object string; when it is blank or cannot be parsed, the
            // adapter gets an empty JSONObject.
            String val = active.getString(StringDecoder.decode("5g5x"), StringDecoder.decode("5g5M"));
            SdkLogger.log(StringDecoder.decode("5g5y"), Log.DEBUG, StringDecoder.decode("5g5Z") + val);

            JSONObject sgConsent = new JSONObject();
            if (!ConsentPrefsUtil.isBlank(val)) {
                try {
                    sgConsent = new JSONObject(val);
                } catch (JSONException e) {
                    ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5g5e")), StringDecoder.decode("5g52"), Log.ERROR);
                }
            }

            // requireNonNull throws when the key exists but does not hold a JSON array, since
            // has() was checked above but the type was not.
            adapter = new GroupItemAdapter(
                    Objects.requireNonNull(groupData.optJSONArray(StringDecoder.decode("5g5C"))),
                    context,
                    consentManager,
                    this,
                    sgConsent
            );

            subgroupList.setAdapter(adapter);
            subgroupListTitle.setText(lang.subgroupTitle);

            subgroupListTitle.setVisibility(View.VISIBLE);
            // Once the list is shown, the divider follows the off card's visibility instead of the
            // policy card's.
            divider.setVisibility(offCard.getVisibility());
        }
    }

    /**
     * Caches the context before onCreateView, since bindData and the inflater wrapper use this
     * field.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    /**
     * When ConsentPrefsUtil.shouldShowBanner is true, inflation runs under an AppCompat light
     * no-action-bar theme so the layout resolves its attributes from it.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater localInflater = inflater;

        if (ConsentPrefsUtil.shouldShowBanner(context)) {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_NoActionBar);
            localInflater = inflater.cloneInContext(wrapper);
        }

        View root = localInflater.inflate(R.layout.ot_pc_subgroupdetail_tv, container, false);
        bindViews(root);
        bindData();
        return root;
    }

    /**
     * Opens the selected child item through the host; the two flags passed here differ from the
     * policy-link call in onKey.
     */
    @Override
    public final void onGroupSelected(JSONObject item) {
        ((TvPreferenceCenterFragment) host).showChildFragment(item, true, false);
    }

    /**
     * Each watched view gets its own branch; the status cards use applyOnColors and applyOffColors
     * instead of applyFocusStyle because they also tint check boxes and status text.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Focus colours apply only when both theme colour strings are non-blank, but elevation
        // changes either way.
        if (v.getId() == R.id.tv_sg_card_on) {
            if (hasFocus) {
                if (!ConsentPrefsUtil.isBlank(uiConfig.order.reserves.network) && !ConsentPrefsUtil.isBlank(uiConfig.order.reserves.placement)) {
                    applyOnColors(uiConfig.order.reserves.placement, uiConfig.order.reserves.network);
                }
                onCard.setCardElevation(6);
            } else {
                applyOnColors(uiConfig.getTextColor(), accentColor);
                onCard.setCardElevation(1);
            }
        }
        if (v.getId() == R.id.tv_sg_card_off) {
            if (hasFocus) {
                if (!ConsentPrefsUtil.isBlank(uiConfig.order.reserves.network) && !ConsentPrefsUtil.isBlank(uiConfig.order.reserves.placement)) {
                    applyOffColors(uiConfig.order.reserves.placement, uiConfig.order.reserves.network);
                }
                offCard.setCardElevation(6);
            } else {
                applyOffColors(uiConfig.getTextColor(), accentColor);
                offCard.setCardElevation(1);
            }
        }
        if (v.getId() == R.id.card_list_of_partners) {
            applyFocusStyle(hasFocus, uiConfig.order.reserves, partnersCard, partnersLayout, partnersText);
        }
        if (v.getId() == R.id.card_list_of_policy_link) {
            applyFocusStyle(hasFocus, uiConfig.order.reserves, policyLinkCard, policyLinkLayout, policyLinkText);
        }
        if (v.getId() == R.id.card_list_of_sdks_sg) {
            applyFocusStyle(hasFocus, uiConfig.order.reserves, sdksCard, sdksLayout, sdksText);
        }
        if (v.getId() == R.id.tv_sub_grp_back) {
            ViewStyleUtils.applyImageTint(hasFocus, uiConfig.order.reserves, backButton);
        }
    }

    /**
     * Every action fires when ViewStyleUtils.mapKeyEvent returns KEYCODE_DPAD_LEFT for the key.
     * Only the legal-description branch consumes the event; every other path returns false so the
     * system still handles the key.
     */
    @Override
    public final boolean onKey(View v, int k, KeyEvent ev) {
        // With two toggles the on and off cards act as a radio pair; with a single toggle each
        // card flips its own check box.
        if (!uiConfig.isSingleToggle()) {
            if (v.getId() == R.id.tv_sg_card_on && ViewStyleUtils.mapKeyEvent(k, ev) == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Saves only when the state really changes, so pressing an already-checked card
                // neither writes nor dispatches an event.
                if (!onCheckBox.isChecked()) {
                    saveConsent(true);
                    onCheckBox.setChecked(true);
                    offCheckBox.setChecked(false);
                    // Overwrites any earlier value, so after this press goBack reports consent
                    // only, even if legitimate interest changed before.
                    selectionState = SELECTION_CONSENT;
                }
            } else if (v.getId() == R.id.tv_sg_card_off && ViewStyleUtils.mapKeyEvent(k, ev) == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (!offCheckBox.isChecked()) {
                    saveConsent(false);
                    onCheckBox.setChecked(false);
                    offCheckBox.setChecked(true);
                    selectionState = SELECTION_CONSENT;
                }
            }
        } else {
            if (v.getId() == R.id.tv_sg_card_on && ViewStyleUtils.mapKeyEvent(k, ev) == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Setting the box runs its listener, which updates selectionState before the value
                // is saved.
                boolean newState = !consentCheckBox.isChecked();
                consentCheckBox.setChecked(newState);
                saveConsent(newState);
            } else if (v.getId() == R.id.tv_sg_card_off && ViewStyleUtils.mapKeyEvent(k, ev) == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Only flips the box; storing and the event come from onLegitToggled, which the
                // listener runs.
                legitCheckBox.setChecked(!legitCheckBox.isChecked());
            }
        }

        // Opens the vendor list filtered by a one-entry map built from two group fields.
        if (v.getId() == R.id.card_list_of_partners && ViewStyleUtils.mapKeyEvent(k, ev) == KeyEvent.KEYCODE_DPAD_LEFT) {
            HashMap<String, String> vendorInfo = new HashMap<>();
            vendorInfo.put(groupData.optString(StringDecoder.decode("5g5n")), groupData.optString(StringDecoder.decode("5g5Q")));
            TvConsentDialog presenter = (TvConsentDialog) ((TvPreferenceCenterFragment) host).presenter;
            // The step number and argument value are set on the dialog before showVendorList is
            // called.
            presenter.step = 4;
            presenter.updateFragmentArguments(1);
            presenter.showVendorList(vendorInfo, true, false);
        }

        if (v.getId() == R.id.card_list_of_policy_link && ViewStyleUtils.mapKeyEvent(k, ev) == KeyEvent.KEYCODE_DPAD_LEFT) {
            ((TvPreferenceCenterFragment) host).showChildFragment(groupData, true, true);
        }

        if (v.getId() == R.id.tv_sub_grp_back && ViewStyleUtils.mapKeyEvent(k, ev) == KeyEvent.KEYCODE_DPAD_LEFT) {
            goBack();
        }

        // BACK on key-up leaves the screen from any view that has this listener, so one press
        // triggers goBack only once.
        if (k == KeyEvent.KEYCODE_BACK && ev.getAction() == KeyEvent.ACTION_UP) {
            goBack();
        }

        // D-pad down from the legal text jumps to the host's first visible button in the order
        // accept, reject, confirm, and the event is consumed even when none is visible.
        if (v.getId() == R.id.ot_iab_legal_desc_tv && ev.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            TvPreferenceCenterFragment fragment = (TvPreferenceCenterFragment) host;
            if (fragment.acceptButton.getVisibility() == View.VISIBLE) {
                fragment.acceptButton.requestFocus();
            } else if (fragment.rejectButton.getVisibility() == View.VISIBLE) {
                fragment.rejectButton.requestFocus();
            } else if (fragment.confirmButton.getVisibility() == View.VISIBLE) {
                fragment.confirmButton.requestFocus();
            } else {
                return true;
            }
            return true;
        }

        // Opens the host's SDK list for this group alone, passing a single-element list.
        if (v.getId() == R.id.card_list_of_sdks_sg && ViewStyleUtils.mapKeyEvent(k, ev) == KeyEvent.KEYCODE_DPAD_LEFT) {
            ArrayList<String> list = new ArrayList<>();
            list.add(groupData.optString(StringDecoder.decode("5g5n")));
            ((TvPreferenceCenterFragment) host).showGroups(list);
        }

        return false;
    }

    /**
     * Dispatches a ConsentEvent of type 7 with 1 or 0, stores the value in consentStore, and
     * pushes it to the SDK through the other ConsentManager only when the group flag read below is
     * false.
     */
    public final void saveConsent(boolean consentG) {
        String id = groupData.optString(StringDecoder.decode("5gm"));

        ConsentEvent event = new ConsentEvent(7);
        event.id = id;
        event.consent = consentG ? 1 : 0;

        if (eventListener != null) {
            eventListener.dispatch(event);
        } else {
            String str1 = StringDecoder.decode("5gW");
            SdkLogger.log(StringDecoder.decode("5gw"), Log.ERROR, str1);
        }

        consentStore.updatePurposeConsent(id, consentG);

        boolean hasGrps = groupData.optBoolean(StringDecoder.decode("5gJ"));

        if (!hasGrps) {
            new garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentManager(requireContext()).applyConsentToSdk(id, consentStore, consentG);
        }
    }

    /**
     * Required by GroupItemAdapter.ItemListener; this screen takes no action on it.
     */
    @Override
    public final void onEnterPressed() {}

    /**
     * Stores the new legitimate interest value, dispatches a ConsentEvent of type 11 and then
     * keeps parent and children in step. A group holding the child array with no parent sets every
     * child to the same value. A child with a parent clears the parent on uncheck, and on check
     * sets it only when all siblings are set.
     */
    public final void onLegitToggled(CompoundButton buttonView, boolean isChecked) {
        String id = groupData.optString(StringDecoder.decode("5gk"));

        consentStore.updatePurposeLegitInterest(id, isChecked);

        ConsentEvent event = new ConsentEvent(11);
        event.id = id;
        event.consent = isChecked ? 1 : 0;

        String str3 = StringDecoder.decode("5gI");
        if (eventListener != null) {
            eventListener.dispatch(event);
        } else {
            SdkLogger.log(str3, Log.ERROR, StringDecoder.decode("5gj"));
        }

        // Each child's id is read with the same key as this group's own id.
        if (groupData.has(StringDecoder.decode("5gz")) && ConsentPrefsUtil.isBlank(groupData.optString(StringDecoder.decode("5gT")))) {
            ConsentManager cm = consentStore;
            JSONObject gData = groupData;
            try {
                JSONArray details = gData.getJSONArray(StringDecoder.decode("5gz"));

                for (int i = 0; i < details.length(); i++) {
                    cm.updatePurposeLegitInterest(details.getJSONObject(i).optString(StringDecoder.decode("5gk")), isChecked);
                }
            } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("5g7")), str3, Log.ERROR);
            }
        } else if (!groupData.has(StringDecoder.decode("5gz")) && !ConsentPrefsUtil.isBlank(groupData.optString(StringDecoder.decode("5gT")))) {
            String parent = groupData.optString(StringDecoder.decode("5gT"));
            // Unchecking one child always clears the parent, without looking at its siblings.
            if (!isChecked) {
                consentStore.updatePurposeLegitInterest(parent, false);
            } else {
                try {
                    ThemeConfig currentConfig = ThemeConfig.getInstance();
                    ConsentManager cm = consentStore;
                    JSONObject pData = currentConfig.purposeMap;
                    // The parent must map to an array before the substring test on the serialized
                    // list of names is made.
                    if (pData.optJSONArray(parent) != null && pData.names().toString().contains(parent)) {
                        // Siblings come from ThemeConfig.purposeMap under the parent id.
                        JSONArray pArray = pData.optJSONArray(parent);
                        boolean allChecked = true;
                        for (int i = 0; i < pArray.length(); i++) {
                            // Only a stored 0 blocks the parent; for siblings [A, B] with A = 1
                            // and B = -1 the parent is still set to true.
                            if (cm.getPurposeLegitInterestLocal(pArray.getString(i)) == 0) {
                                allChecked = false;
                                break;
                            }
                        }
                        if (allChecked) {
                            consentStore.updatePurposeLegitInterest(parent, true);
                        }
                    }
                } catch (JSONException e) {
                    ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5gi")), str3, Log.ERROR);
                }
            }
        }

        // Refreshes the child rows so they reflect values just written to consentStore.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Folds a legitimate interest change into selectionState: NONE or LEGITIMATE_INTEREST
        // becomes LEGITIMATE_INTEREST, while CONSENT or BOTH becomes BOTH.
        selectionState = selectionState == SELECTION_NONE || selectionState == SELECTION_LEGITIMATE_INTEREST
                ? SELECTION_LEGITIMATE_INTEREST
                : SELECTION_BOTH;
    }

    /**
     * Reads the stored values and selectionState before popping, because popBackStackImmediate
     * removes this fragment at once.
     */
    public final void goBack() {
        boolean consentStored = consentStore.getPurposeConsentLocal(groupData.optString(StringDecoder.decode("5gb"))) == 1;
        boolean legitimateInterestStored = consentStore.getPurposeLegitInterestLocal(groupData.optString(StringDecoder.decode("5gb"))) == 1;
        int currentState = selectionState;

        TvPreferenceCenterFragment parentHost = (TvPreferenceCenterFragment) host;
        parentHost.getChildFragmentManager().popBackStackImmediate();
        GroupDetailFragment detailFragment = parentHost.detailFragment;
        // With SELECTION_NONE no state is pushed, and the detail fragment only regains focus.
        if (detailFragment != null) {
            detailFragment.detailParentLayout.requestFocus();
            switch (currentState) {
                case SELECTION_BOTH:
                    detailFragment.updateConsentState(consentStored);
                    detailFragment.updateLegitInterestState(legitimateInterestStored);
                    break;
                case SELECTION_CONSENT:
                    detailFragment.updateConsentState(consentStored);
                    break;
                case SELECTION_LEGITIMATE_INTEREST:
                    detailFragment.updateLegitInterestState(legitimateInterestStored);
                    break;
            }
        }
    }
}
