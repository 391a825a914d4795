/*
 * Renders one consent group, held as JSON, into a TV detail pane and keeps its toggles in step
 * with a shared consent store. The caller must set groupJson, consentStore and listener, and may
 * set eventSink, before the view is created. onCreateView binds every view in bindViews and then
 * fills them in populateViews, which picks one of three layouts from flags in the group JSON.
 * Remote key presses reach onKey, which writes consent through saveConsent or the
 * legitimate-interest box listener and hands navigation to the listener. Focus changes only
 * restyle cards and buttons.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.purposefilter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import privacy.consent.sdk.core.R;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ViewStyleUtils;
import app.privacy.consent.sdk.UI.tv.strings.ConsentStrings;
import app.privacy.consent.sdk.UI.tv.strings.ThemeConfig;
import garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.vendors.GroupItemAdapter;
import privacy.consent.sdk.core.UI.util.DialogUtils;
import app.sdk.core.common.UI.model.AdSetting;
import app.sdk.core.common.UI.model.AdSlot;
import app.sdk.core.common.UI.model.Node;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import privacy.cmp.sdk.core.internal.JsonUtils;
import privacy.cmp.sdk.core.internal.events.ConsentEvent;
import privacy.cmp.sdk.core.internal.events.EventDispatcher;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.BoolPrefsReader;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.PrefsFactory;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SettingsCheck;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;
import com.valvatec.consent.sdk.api.ConsentManager;
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.ImageLoader;

/**
 * The fragment registers itself as the adapter's item listener and as the key and focus listener
 * of its cards, buttons and texts, so one onKey and one onFocusChange serve every wired view.
 */
public class GroupDetailFragment extends Fragment implements GroupItemAdapter.ItemListener, View.OnKeyListener, View.OnFocusChangeListener {

    /**
     * Shows child groups through vendorAdapter; it gets an adapter only when populateViews loads
     * subgroups.
     */
    public RecyclerView subgroupList;
    public LinearLayout statusOnLayout;
    public LinearLayout statusOffLayout;
    /**
     * Each use casts this to TvPreferenceCenterFragment, so any other Listener implementation
     * throws ClassCastException on the first key or item callback.
     */
    public Listener listener;
    /**
     * Must be set before onCreateView, because populateViews and every handler read it without a
     * null check. Different keys of it supply the title, ids, layout flags and child arrays.
     */
    public JSONObject groupJson;
    public Button iabVendorButton;
    public Button googleVendorButton;
    public TextView subgroupTitle;
    public TextView categoryDesc;
    public TextView statusOnText;
    public TextView statusOffText;
    public TextView legalDescText;
    /**
     * In two-toggle mode this box and consentOffCheckBox are kept opposite: onKey and
     * syncToggleStates always check one and uncheck the other.
     */
    public CheckBox consentOnCheckBox;
    public CheckBox consentOffCheckBox;
    /**
     * Single-toggle consent box. It has no change listener, so onKey calls saveConsent itself
     * after flipping it.
     */
    public CheckBox consentCheckBox;
    /**
     * Single-toggle legitimate-interest box. Unlike consentCheckBox it persists through its change
     * listener, so any setChecked that changes its state also writes to the store.
     */
    public CheckBox legitInterestCheckBox;
    public TextView dsidText;
    public TextView timestampText;
    public TextView dsidTitle;
    public TextView timestampTitle;
    public TextView dsidDescription;
    public TextView categoryTitle;
    public LinearLayout dsidLayout;
    public View groupDetailDivider;
    public LinearLayout groupDetailLayout;
    public View dsidDivider;
    public Context context;
    public CardView cardOn;
    public CardView cardOff;
    public LinearLayout qrCodeLayout;
    public LinearLayout vendorButtonsLayout;
    public TextView vendorListDesc;
    public GroupItemAdapter vendorAdapter;
    /**
     * Read and written for this group and its children; must be set before onCreateView, since
     * populateViews queries it while the view is built.
     */
    public ConsentManager consentStore;
    public ImageView qrCodeImage;
    public TextView qrCodeText;
    public TextView alwaysActiveText;
    public View qrCodeDivider;
    /**
     * Contrast color derived from the theme background in populateViews. Unfocused status layouts
     * and card rows return to it, so onFocusChange relies on populateViews having run.
     */
    public String backgroundColor;
    /**
     * Theme singleton assigned in populateViews; onCreateView, onKey and onFocusChange read it
     * only after that.
     */
    public ThemeConfig config;
    public CardView partnersCard;
    public LinearLayout partnersLayout;
    public TextView partnersText;
    public CardView policyLinkCard;
    public LinearLayout policyLinkLayout;
    public TextView policyLinkText;
    public CardView sdksCard;
    public LinearLayout sdksLayout;
    public TextView sdksText;
    public boolean subgroupsLoaded;
    public RelativeLayout detailParentLayout;
    /**
     * Optional. When null, consent and legit-interest events are logged at level 6 instead of
     * dispatched, but the store is still updated.
     */
    public EventDispatcher eventSink;
    public boolean isChild;


    /**
     * When false, the next saveConsent skips copying its value to child groups and then sets this
     * back to true. updateConsentState clears it.
     */
    public boolean propagateConsent = true;
    /**
     * Same role as propagateConsent for onLegitInterestToggled. updateLegitInterestState clears it
     * just before setting the box, so the listener call that follows skips the children.
     */
    public boolean propagateLegit = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once at creation; the subgroup preference lookup and GroupItemAdapter use this
        // copy.
        context = getContext();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When ConsentPrefsUtil.shouldShowBanner is true the layout is inflated under an AppCompat
        // light theme with no action bar; otherwise the caller's inflater is used unchanged.
        LayoutInflater themedInflater = ConsentPrefsUtil.shouldShowBanner(context)
                ? inflater.cloneInContext(new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_NoActionBar))
                : inflater;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View layout = themedInflater.inflate(R.layout.ot_pc_groupdetail_tv, container, false);
        // bindViews must run first: populateViews dereferences every bound field and would throw
        // NullPointerException on one left unbound.
        bindViews(layout);
        populateViews();
        // config is assigned inside populateViews, so this read is valid only after that call.
        // When all three buttonState values are 8, focus-up from the title points at the title
        // itself, so pressing up there keeps focus in place.
        if (config.buttonState.visibility == 8 && config.buttonState.height == 8 && config.buttonState.spacing == 8) {
            categoryTitle.setNextFocusUpId(R.id.tv_category_title);
        }
        return layout;
    }

    /**
     * Every id must exist in the inflated layout; a missing one leaves its field null and the
     * listener calls or populateViews throw.
     */
    public final void bindViews(View root) {
        categoryTitle = root.findViewById(R.id.tv_category_title);
        categoryDesc = root.findViewById(R.id.tv_category_desc);
        statusOnLayout = root.findViewById(R.id.group_status_on);
        statusOffLayout = root.findViewById(R.id.group_status_off);
        vendorListDesc = root.findViewById(R.id.tv_vl_desc);
        subgroupList = root.findViewById(R.id.tv_subgroup_list);
        subgroupTitle = root.findViewById(R.id.subgroup_list_title);
        groupDetailDivider = root.findViewById(R.id.ot_grp_dtl_sg_div);
        groupDetailLayout = root.findViewById(R.id.tv_grp_detail_lyt);
        cardOn = root.findViewById(R.id.tv_sg_card_on);
        cardOff = root.findViewById(R.id.tv_sg_card_off);
        consentOnCheckBox = root.findViewById(R.id.tv_consent_on_cb);
        consentOffCheckBox = root.findViewById(R.id.tv_consent_off_cb);
        // Tells RecyclerView that adapter changes do not alter the list's own size.
        subgroupList.setHasFixedSize(true);
        subgroupList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Views wired here to onKey and onFocusChange get remote handling and focus styling; a new
        // focusable view needs the same wiring.
        cardOn.setOnKeyListener(this);
        cardOff.setOnKeyListener(this);
        cardOn.setOnFocusChangeListener(this);
        cardOff.setOnFocusChangeListener(this);
        statusOnText = root.findViewById(R.id.group_status_on_tv);
        statusOffText = root.findViewById(R.id.group_status_off_tv);
        legalDescText = root.findViewById(R.id.ot_iab_legal_desc_tv);
        alwaysActiveText = root.findViewById(R.id.always_active_status_iab);
        consentCheckBox = root.findViewById(R.id.tv_consent_cb);
        legitInterestCheckBox = root.findViewById(R.id.tv_li_cb);
        dsidLayout = root.findViewById(R.id.tv_dsid_layout);
        dsidTitle = root.findViewById(R.id.tv_dsid_title);
        dsidText = root.findViewById(R.id.tv_dsid);
        timestampTitle = root.findViewById(R.id.tv_timestamp_title);
        timestampText = root.findViewById(R.id.tv_timestamp);
        dsidDescription = root.findViewById(R.id.tv_dsid_description);
        dsidDivider = root.findViewById(R.id.tv_dsid_divider);
        vendorButtonsLayout = root.findViewById(R.id.tv_partners_layout);
        iabVendorButton = root.findViewById(R.id.tv_btn_iab_vendor);
        googleVendorButton = root.findViewById(R.id.tv_btn_google_vendor);
        // The listener is attached before populateViews runs. populateViews detaches it while it
        // restores the stored value, so that restore does not reach onLegitInterestToggled.
        legitInterestCheckBox.setOnCheckedChangeListener(this::onLegitInterestToggled);
        partnersCard = root.findViewById(R.id.card_list_of_partners);
        policyLinkCard = root.findViewById(R.id.card_list_of_policy_link);
        partnersLayout = root.findViewById(R.id.list_of_partners_lyt);
        policyLinkLayout = root.findViewById(R.id.list_of_policy_link_layout);
        partnersText = root.findViewById(R.id.list_of_partners_tv);
        policyLinkText = root.findViewById(R.id.list_of_policy_link_tv);
        sdksCard = root.findViewById(R.id.card_list_of_sdks);
        sdksLayout = root.findViewById(R.id.list_of_sdks_lyt);
        sdksText = root.findViewById(R.id.list_of_sdks_tv);
        detailParentLayout = root.findViewById(R.id.ot_tv_pc_detail_parent_lyt);
        partnersCard.setOnKeyListener(this);
        partnersCard.setOnFocusChangeListener(this);
        policyLinkCard.setOnKeyListener(this);
        policyLinkCard.setOnFocusChangeListener(this);
        sdksCard.setOnKeyListener(this);
        sdksCard.setOnFocusChangeListener(this);
        // The legal text, description and QR views get key handling but no focus styling.
        legalDescText.setOnKeyListener(this);
        categoryDesc.setOnKeyListener(this);
        categoryTitle.setOnKeyListener(this);
        categoryTitle.setOnFocusChangeListener(this);
        iabVendorButton.setOnKeyListener(this);
        iabVendorButton.setOnFocusChangeListener(this);
        googleVendorButton.setOnFocusChangeListener(this);
        googleVendorButton.setOnKeyListener(this);
        vendorListDesc.setOnKeyListener(this);
        vendorListDesc.setOnFocusChangeListener(this);
        qrCodeLayout = root.findViewById(R.id.tv_qr_code);
        qrCodeImage = root.findViewById(R.id.qrcode_img_tv);
        qrCodeText = root.findViewById(R.id.tv_qr_code_text);
        qrCodeDivider = root.findViewById(R.id.ot_qr_code_tv_div);
        qrCodeImage.setOnKeyListener(this);
        qrCodeText.setOnKeyListener(this);
    }


    public final void populateViews()
    {
        // Assigns the shared config field that onCreateView, onKey and onFocusChange read
        // afterwards.
        config = ThemeConfig.getInstance();
        ConsentStrings strings = ConsentStrings.getInstance();
        // The title comes from one group key, falling back to a second key when the first is
        // blank.
        ConsentUiHelper.setHtmlTextWithLinks(context, categoryTitle,
                groupJson.optString(ConsentPrefsUtil.isBlank(groupJson.optString(StringDecoder.decode("5gfi"))) ? StringDecoder.decode("5gfB") : StringDecoder.decode("5gfi")));
        statusOnText.setText(strings.onText);
        statusOffText.setText(strings.offText);
        // The legal text is hidden when it is blank, when config.showLegalDescription is off, or
        // when it equals one fixed string.
        legalDescText.setVisibility(ConsentPrefsUtil.isBlank(ThemeConfig.getLegalDescription(groupJson)) || !config.showLegalDescription || StringDecoder.decode("5gfs").equals(ThemeConfig.getLegalDescription(groupJson)) ? View.GONE : View.VISIBLE);
        ConsentUiHelper.setHtmlTextWithLinks(context, legalDescText, ThemeConfig.getLegalDescription(groupJson));
        partnersText.setText(config.order.archive.label);
        policyLinkText.setText(config.policyLinkText);

        // A blank description hides its view instead of setting empty text.
        if (!ConsentPrefsUtil.isBlank(ThemeConfig.getDescription(groupJson))) {
            ConsentUiHelper.setHtmlTextWithLinks(context, categoryDesc, ThemeConfig.getDescription(groupJson));
        } else {
            categoryDesc.setVisibility(View.GONE);
        }
        // Color.parseColor throws IllegalArgumentException for a malformed color, so every theme
        // color string used here must parse or view creation fails.
        backgroundColor = ViewStyleUtils.pickContrastColor(config.getBackgroundColor());
        String textColor = config.getTextColor();
        categoryDesc.setTextColor(Color.parseColor(textColor));
        categoryTitle.setTextColor(Color.parseColor(textColor));
        groupDetailLayout.setBackgroundColor(Color.parseColor(config.getBackgroundColor()));
        groupDetailDivider.setBackgroundColor(Color.parseColor(textColor));
        subgroupTitle.setTextColor(Color.parseColor(textColor));
        legalDescText.setTextColor(Color.parseColor(textColor));
        // The partners and policy-link rows start in their unfocused style; onFocusChange switches
        // them later.
        styleCardRow(false, config.order.reserves, partnersCard, partnersLayout, partnersText);
        styleCardRow(false, config.order.reserves, policyLinkCard, policyLinkLayout, policyLinkText);
        // Status layouts start with the theme text color on the contrast background; onFocusChange
        // swaps in focus colors and back.
        applyConsentTheme(textColor, backgroundColor);
        applyLegitTheme(textColor, backgroundColor);
        cardOn.setCardElevation(1);
        cardOff.setCardElevation(1);
        // Sets the on/off pair from the stored consent before the layout branch; the always-active
        // branch may call it again after changing labels.
        syncToggleStates();
        // Exactly one of three layouts runs: a vendor-list layout with two buttons, a normal group
        // with on/off cards and an SDK row, or a layout with the id block and an optional QR code.
        if (groupJson.optBoolean(StringDecoder.decode("5gfl"))) {
            cardOn.setVisibility(View.GONE);
            cardOff.setVisibility(View.GONE);
            dsidLayout.setVisibility(View.GONE);
            vendorButtonsLayout.setVisibility(View.VISIBLE);
            iabVendorButton.setText(config.iabTabLabel);
            // A null legalFallback is replaced by a fixed string.
            ConsentUiHelper.setHtmlTextWithLinks(getContext(), vendorListDesc, config.legalFallback == null ? StringDecoder.decode("5gfP") : config.legalFallback);
            vendorListDesc.setTextColor(Color.parseColor(config.getTextColor()));
            Context context = getContext();
            // The flag for the second button is read from a private preferences file, wrapped in
            // DualSharedPreferences when a boolean in another file is true, using an app code from
            // the plain file.
            SharedPreferences local3Prefs = context.getSharedPreferences(StringDecoder.decode("5gf6"), Context.MODE_PRIVATE);
            SharedPreferences settingsPrefs = PrefsFactory.openPreferences(context, StringDecoder.decode("5gG5"));
            final SharedPreferences genericPrefs;
            if (BoolPrefsReader.getBooleanPref(Boolean.FALSE, settingsPrefs, StringDecoder.decode("5gGR"))) {
                String appCode = local3Prefs.getString(StringDecoder.decode("5gfN"), StringDecoder.decode("5gfP"));
                SharedPreferences encryptedPrefs = new DualSharedPreferences(context, local3Prefs, appCode);
                genericPrefs = encryptedPrefs;
            } else {
                genericPrefs = local3Prefs;
            }
            // Only a true value shows the second vendor button; otherwise its visibility stays as
            // inflated.
            if (genericPrefs.getBoolean(StringDecoder.decode("5gGf"), false)) {
                googleVendorButton.setVisibility(View.VISIBLE);
                googleVendorButton.setText(config.googleTabLabel);
            }
            ViewStyleUtils.resetButtonStyle(iabVendorButton, config.order.reserves, false);
            ViewStyleUtils.resetButtonStyle(googleVendorButton, config.order.reserves, false);
            // With a non-blank button type both buttons shrink to their content plus 15 by 5 pixel
            // padding; otherwise both get a 70 pixel minimum height.
            if (!ConsentPrefsUtil.isBlank(config.order.reserves.type)) {
                iabVendorButton.setMinHeight(0);
                iabVendorButton.setMinimumHeight(0);
                googleVendorButton.setMinHeight(0);
                googleVendorButton.setMinimumHeight(0);
                iabVendorButton.setPadding(15, 5, 15, 5);
                googleVendorButton.setPadding(15, 5, 15, 5);
            } else {
                iabVendorButton.setMinHeight(70);
                iabVendorButton.setMinimumHeight(70);
                googleVendorButton.setMinHeight(70);
                googleVendorButton.setMinimumHeight(70);
            }
        } else if (!groupJson.optBoolean(StringDecoder.decode("5gfS"))) {
            dsidLayout.setVisibility(View.GONE);
            // config decides card visibility from the group. When the flag tested next is set,
            // each card instead follows its own boolean in the group JSON.
            cardOn.setVisibility(config.getCardVisibility(groupJson));
            cardOff.setVisibility(config.getCardVisibility(groupJson));
            if (groupJson.optBoolean(StringDecoder.decode("5gG4"))) {
                cardOn.setVisibility(groupJson.optBoolean(StringDecoder.decode("5gGG")) ? View.VISIBLE : View.GONE);
                cardOff.setVisibility(groupJson.optBoolean(StringDecoder.decode("5gGC")) ? View.VISIBLE : View.GONE);
            }
            sdksCard.setVisibility(config.getSdksVisibility(groupJson));
            sdksText.setText(config.order.backlog.label);
            // The SDK row is labelled from config and starts unfocused.
            styleCardRow(false, config.order.reserves, sdksCard, sdksLayout, sdksText);
        } else {
            cardOn.setVisibility(View.GONE);
            cardOff.setVisibility(View.GONE);
            // The id and timestamp block shows only when config.order.model parses as true;
            // Boolean.parseBoolean ignores case and returns false for null or any other text.
            if (Boolean.parseBoolean(config.order.model)) {
                // applyTextItem also sets each view's visibility from the slot's weight.
                applyTextItem(dsidTitle, config.order.slotC);
                applyTextItem(dsidText, config.order.slotD);
                applyTextItem(timestampTitle, config.order.slotE);
                applyTextItem(timestampText, config.order.slotF);
                applyTextItem(dsidDescription, config.order.slotH);
                dsidDivider.setBackgroundColor(Color.parseColor(config.getTextColor()));
            } else {
                dsidLayout.setVisibility(View.GONE);
            }
            Node journal = config.order.journal;
            String qrUrl = journal.title;
            String qrFlag = journal.profile.value;
            // Case-insensitive comparison with "true"; a null type gives false.
            boolean qrEnabled = String.valueOf(true).equalsIgnoreCase(journal.profile.type);
            // The QR block appears only with a non-blank url, the enabled type, and
            // DialogUtils.canShow allowing it for this activity.
            if (!ConsentPrefsUtil.isBlank(qrUrl) && qrEnabled && DialogUtils.canShow(getActivity(), StringDecoder.decode("5gGv"))) {
                qrCodeLayout.setVisibility(View.VISIBLE);
                // Any exception while loading or coloring is logged at level 6 and leaves the
                // layout visible with whatever was already set.
                try {
                    ImageLoader.load(qrUrl, getActivity(), config.getBackgroundColor(), config.getTextColor(), qrCodeImage, false);
                    qrCodeText.setText(qrFlag);
                    qrCodeText.setTextColor(Color.parseColor(config.getTextColor()));
                    qrCodeDivider.setBackgroundColor(Color.parseColor(config.getTextColor()));
                } catch (Exception ex) {
                    Logger2.log(StringDecoder.decode("5gGM"), 6, StringDecoder.decode("5gGF") + ex);
                }
            } else {
                qrCodeLayout.setVisibility(View.GONE);
                // Without a QR code, focus-down from the description goes to the accept button
                // when loans is at level 0, else to reject when holds is at level 0, else to
                // confirm; focus-up stays on the description.
                if (config.order.loans.getLevel() == 0) {
                    categoryDesc.setNextFocusDownId(R.id.tv_btn_accept_pc);
                } else if (config.order.holds.getLevel() == 0) {
                    categoryDesc.setNextFocusDownId(R.id.tv_btn_reject_pc);
                } else {
                    categoryDesc.setNextFocusDownId(R.id.tv_btn_confirm);
                }
                categoryDesc.setNextFocusUpId(R.id.tv_category_desc);
            }
        }
        // After the branches, the partners row follows one group flag in every layout, and the
        // policy-link row also needs ConsentUiHelper.hasNonEmptyArray to be true.
        partnersCard.setVisibility(groupJson.optBoolean(StringDecoder.decode("5gG4")) ? View.VISIBLE : View.GONE);
        policyLinkCard.setVisibility(groupJson.optBoolean(StringDecoder.decode("5gG4")) && ConsentUiHelper.hasNonEmptyArray(groupJson) ? View.VISIBLE : View.GONE);

        // A substring in one group string marks an always-active group. Outside the id layout the
        // on card is forced visible, the on box is hidden, and the label comes from slotK or the
        // config default.
        if (groupJson.optString(StringDecoder.decode("5gGp")).contains(StringDecoder.decode("5gGx"))) {
            if (!groupJson.optBoolean(StringDecoder.decode("5gfS"))) {
                cardOn.setVisibility(View.VISIBLE);
            }
            String alwaysActiveLabel = config.order.slotK.value != null ? config.order.slotK.value : config.alwaysActiveText;
            // Single-toggle mode shows the label in its own text and keeps a consent label on the
            // card; two-toggle mode puts the label on the card and re-syncs the boxes.
            if (config.isSingleToggle()) {
                statusOnText.setText(config.getConsentLabel(!groupJson.optBoolean(StringDecoder.decode("5gG4"))));
                alwaysActiveText.setVisibility(View.VISIBLE);
                alwaysActiveText.setText(alwaysActiveLabel);
            } else {
                statusOnText.setText(alwaysActiveLabel);
                syncToggleStates();
            }
            consentOnCheckBox.setVisibility(View.GONE);
            // A blank label hides the on card, even after it was forced visible above.
            if (ConsentPrefsUtil.isBlank(alwaysActiveLabel)) {
                cardOn.setVisibility(View.GONE);
            }
        } else if (config.isSingleToggle() && !groupJson.optBoolean(StringDecoder.decode("5gfS"))) {
            Logger2.log(StringDecoder.decode("5gGZ"), 3, StringDecoder.decode("5gGy"));
            consentOnCheckBox.setVisibility(View.GONE);
            consentOffCheckBox.setVisibility(View.GONE);
            statusOnText.setText(config.getConsentLabel(!groupJson.optBoolean(StringDecoder.decode("5gG4"))));
            statusOffText.setText(config.rejectLabel);
            // Both the legit-interest and consent values are read with the same group key.
            int legitFlag = consentStore.getPurposeLegitInterestLocal(groupJson.optString(StringDecoder.decode("5gGe")));
            // A stored value above -1 means a legit-interest entry exists, and only 1 counts as
            // checked. The change listener set in bindViews is detached around setChecked here,
            // so restoring the stored value does not run onLegitInterestToggled.
            legitInterestCheckBox.setVisibility(config.showLegitInterest && legitFlag > -1 ? View.VISIBLE : View.GONE);
            consentCheckBox.setVisibility(View.VISIBLE);
            cardOff.setVisibility(config.showLegitInterest && legitFlag > -1 ? View.VISIBLE : View.GONE);
            if (config.showLegitInterest && legitFlag > -1) {
                legitInterestCheckBox.setOnCheckedChangeListener(null);
                legitInterestCheckBox.setChecked(legitFlag == 1);
                legitInterestCheckBox.setOnCheckedChangeListener(this::onLegitInterestToggled);
            }
            int consentFlag = consentStore.getPurposeConsentLocal(groupJson.optString(StringDecoder.decode("5gGe")));
            // Any stored value other than 1 leaves the box unchecked; it has no listener, so this
            // does not write.
            consentCheckBox.setChecked(consentFlag == 1);
        }
        // The subgroup title is hidden and the divider follows the partners row, unless subgroups
        // load below.
        subgroupTitle.setVisibility(View.GONE);
        groupDetailDivider.setVisibility(partnersCard.getVisibility());
        // Subgroups load only when subgroupsLoaded is false, the group has the child array key and
        // a boolean flag is set.
        if (!subgroupsLoaded && groupJson.has(StringDecoder.decode("5gG2")) && groupJson.optBoolean(StringDecoder.decode("5gGn"))) {
            Context context = this.context;
            SharedPreferences local3Prefs = context.getSharedPreferences(StringDecoder.decode("5gf6"), Context.MODE_PRIVATE);
            final SharedPreferences genericPrefs;
            // Same preference choice as the vendor layout, but SettingsCheck.isAvailable decides
            // whether the wrapper is used.
            if (SettingsCheck.isAvailable(context)) {
                String appCode = local3Prefs.getString(StringDecoder.decode("5gfN"), StringDecoder.decode("5gfP"));
                SharedPreferences encryptedPrefs = new DualSharedPreferences(context, local3Prefs, appCode);
                genericPrefs = encryptedPrefs;
            } else {
                genericPrefs = local3Prefs;
            }
            String subgroupsJson = genericPrefs.getString(StringDecoder.decode("5gGQ"), StringDecoder.decode("5gfP"));
            Logger2.log(StringDecoder.decode("5gG3"), 3, StringDecoder.decode("5gG9") + subgroupsJson);
            JSONObject subgroupConsents;
            // A blank or unparsable stored string gives an empty object, so the adapter always
            // receives non-null subgroup state; parse errors are logged at level 6.
            if (ConsentPrefsUtil.isBlank(subgroupsJson)) {
                subgroupConsents = new JSONObject();
            } else {
                try {
                    subgroupConsents = new JSONObject(subgroupsJson);
                } catch (JSONException e) {
                    ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5gGq")), StringDecoder.decode("5gGX"), 6);
                    subgroupConsents = new JSONObject();
                }
            }
            // requireNonNull throws NullPointerException when the child key holds anything other
            // than a JSON array, since optJSONArray then returns null.
            vendorAdapter = new GroupItemAdapter(Objects.requireNonNull(groupJson.optJSONArray(StringDecoder.decode("5gG2"))), this.context, consentStore, this, subgroupConsents);
            subgroupList.setAdapter(vendorAdapter);
            subgroupTitle.setText(strings.subgroupTitle);
            subgroupTitle.setVisibility(View.VISIBLE);
            groupDetailDivider.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs for user toggles from onKey and for changes made by updateLegitInterestState, but not
     * for the restore in populateViews. Persists the value, dispatches event type 11 with consent
     * 1 or 0, copies the value to children, then refreshes the adapter.
     */
    public final void onLegitInterestToggled(CompoundButton buttonView, boolean isChecked) {
        String groupId = groupJson.optString(StringDecoder.decode("5gfw"));
        consentStore.updatePurposeLegitInterest(groupId, isChecked);
        ConsentEvent localEvent = new ConsentEvent(11);
        localEvent.id = groupId;
        localEvent.consent = isChecked ? 1 : 0;
        if (eventSink != null) {
            eventSink.dispatch(localEvent);
        } else {
            Logger2.log(StringDecoder.decode("5gfJ"), 6, StringDecoder.decode("5gfb"));
        }
        // Children get the same value only when the group has the child array, a second group
        // string is blank, and propagateLegit is true. For example, unchecking a parent with
        // children A and B writes false for the parent, A and B.
        if (groupJson.has(StringDecoder.decode("5gfk"))
                && ConsentPrefsUtil.isBlank(groupJson.optString(StringDecoder.decode("5gfI"))) && propagateLegit) {
            ConsentManager store = consentStore;
            JSONObject groups = groupJson;
            try {
                // The array is fetched again on every pass. If the key is not an array,
                // getJSONArray throws; the catch logs it, and children already updated keep their
                // new value.
                for (int i = 0; i < groups.getJSONArray(StringDecoder.decode("5gfk")).length(); i++) {
                    store.updatePurposeLegitInterest(groups.getJSONArray(StringDecoder.decode("5gfk")).getJSONObject(i).optString(StringDecoder.decode("5gfw")), isChecked);
                }
            } catch (Exception ex) {
                ExceptionLogger.logException(ex, new StringBuilder(StringDecoder.decode("5gfj")), StringDecoder.decode("5gfJ"), 6);
            }
        }

        // Child rows redraw from the store after the write.
        if (vendorAdapter != null) {
            vendorAdapter.notifyDataSetChanged();
        }

        // Reset on every call, so a suppression from updateLegitInterestState covers only this one
        // toggle.
        propagateLegit = true;
    }

    /**
     * slot.weight is passed straight to setVisibility, so it must hold one of View's visibility
     * constants.
     */
    public final void applyTextItem(TextView tv, AdSetting slot) {
        tv.setText(slot.value);
        tv.setTextColor(Color.parseColor(config.getTextColor()));
        tv.setVisibility(slot.weight);
    }

    /**
     * Both tint states use the same color, so the boxes look the same checked or not; only the
     * argument colors change between focus and rest. Covers the consent and on boxes, the
     * always-active text and the on label and layout.
     */
    public final void applyConsentTheme(String fgColor, String bgColor) {
        int[][] checkStates = {{android.R.attr.state_checked}, new int[0]};
        int[] checkColors = {Color.parseColor(fgColor), Color.parseColor(fgColor)};
        CompoundButtonCompat.setButtonTintList(consentCheckBox, new ColorStateList(checkStates, checkColors));
        CompoundButtonCompat.setButtonTintList(consentOnCheckBox, new ColorStateList(checkStates, checkColors));
        alwaysActiveText.setTextColor(Color.parseColor(fgColor));
        statusOnText.setTextColor(Color.parseColor(fgColor));
        statusOnLayout.setBackgroundColor(Color.parseColor(bgColor));
        ViewStyleUtils.tintCompoundDrawables(statusOnText, fgColor);
    }

    /**
     * Counterpart of applyConsentTheme for the off side: the legit-interest and off boxes, the off
     * label and the off layout.
     */
    public final void applyLegitTheme(String fgColor, String bgColor) {
        int[][] checkStates = {{android.R.attr.state_checked}, new int[0]};
        int[] checkColors = {Color.parseColor(fgColor), Color.parseColor(fgColor)};
        CompoundButtonCompat.setButtonTintList(legitInterestCheckBox, new ColorStateList(checkStates, checkColors));
        CompoundButtonCompat.setButtonTintList(consentOffCheckBox, new ColorStateList(checkStates, checkColors));
        statusOffText.setTextColor(Color.parseColor(fgColor));
        statusOffLayout.setBackgroundColor(Color.parseColor(bgColor));
        ViewStyleUtils.tintCompoundDrawables(statusOffText, fgColor);
    }

    /**
     * Adapter callback; forwards action 24, the same code onKey sends for back.
     */
    @Override
    public final void onEnterPressed() {
        ((TvPreferenceCenterFragment) listener).dispatchAction(24);
    }

    /**
     * Opens a child fragment for the selected subgroup with flags true and false.
     */
    @Override
    public final void onGroupSelected(JSONObject groupData) {
        ((TvPreferenceCenterFragment)listener).showChildFragment(groupData, true, false);
    }

    /**
     * Each id test is separate and at most one matches a view. Cards gain elevation 6 on focus and
     * return to 1 on blur; rows use styleCardRow and vendor buttons use
     * ViewStyleUtils.applyButtonColors.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (view.getId() == R.id.tv_sg_card_on) {

            if (hasFocus) {
                // If either focus color is blank the card keeps its resting colors but still
                // rises.
                if (!ConsentPrefsUtil.isBlank(config.order.reserves.placement) && !ConsentPrefsUtil.isBlank(config.order.reserves.network)) {
                    applyConsentTheme(config.order.reserves.placement, config.order.reserves.network);
                }
                cardOn.setCardElevation(6);
            } else {
                // Blur restores the theme text color on the contrast background.
                applyConsentTheme(config.getTextColor(), backgroundColor);
                cardOn.setCardElevation(1);
            }
        }

        if (view.getId() == R.id.tv_sg_card_off) {
            if (hasFocus) {
                if (!ConsentPrefsUtil.isBlank(config.order.reserves.placement) && !ConsentPrefsUtil.isBlank(config.order.reserves.network)) {
                    applyLegitTheme(config.order.reserves.placement, config.order.reserves.network);
                }
                cardOff.setCardElevation(6);
            } else {
                applyLegitTheme(config.getTextColor(), backgroundColor);
                cardOff.setCardElevation(1);
            }
        }


        if (view.getId() == R.id.card_list_of_partners) {
            styleCardRow(hasFocus, config.order.reserves, partnersCard, partnersLayout, partnersText);
        }

        if (view.getId() == R.id.card_list_of_policy_link) {
            styleCardRow(hasFocus, config.order.reserves, policyLinkCard, policyLinkLayout, policyLinkText);
        }

        if (view.getId() == R.id.card_list_of_sdks) {
            styleCardRow(hasFocus, config.order.reserves, sdksCard, sdksLayout, sdksText);
        }

        if (view.getId() ==  R.id.tv_btn_google_vendor) {
            ViewStyleUtils.applyButtonColors(googleVendorButton, config.order.reserves, hasFocus);
        }

        if (view.getId() == R.id.tv_btn_iab_vendor) {
            ViewStyleUtils.applyButtonColors(iabVendorButton, config.order.reserves, hasFocus);
        }
    }

    /**
     * Each branch checks the view id and a code from ViewStyleUtils.mapKeyEvent. Only the back/24
     * branch returns true; everything else falls through to return false, even after acting.
     */
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Two-toggle mode: the on and off cards select consent. A write happens only when the
        // pressed card was not already selected, so repeated presses do nothing.
        if (!config.isSingleToggle()) {
            if (view.getId() == R.id.tv_sg_card_on
                    && ViewStyleUtils.mapKeyEvent(keyCode, event) == 21) {
                if (!consentOnCheckBox.isChecked()) {
                    // saveConsent runs before the boxes change; they have no listener, so this
                    // call is the only write.
                    saveConsent(true);
                    consentOnCheckBox.setChecked(true);
                    consentOffCheckBox.setChecked(false);
                }
            } else if (view. getId() == R.id.tv_sg_card_off
                    && ViewStyleUtils.mapKeyEvent(keyCode, event) == 21) {
                if (!consentOffCheckBox.isChecked()) {
                    saveConsent(false);
                    consentOnCheckBox.setChecked(false);
                    consentOffCheckBox.setChecked(true);
                }
            }
        } else {
            // Single-toggle mode: the on card flips consent and saves the new value; the off card
            // flips the legit-interest box, whose change listener does the saving.
            if (view.getId() == R.id.tv_sg_card_on
                    && ViewStyleUtils.mapKeyEvent(keyCode, event) == 21) {
                boolean next = !consentCheckBox.isChecked();
                consentCheckBox.setChecked(next);
                saveConsent(next);
            } else if (view.getId() == R.id.tv_sg_card_off
                    && ViewStyleUtils.mapKeyEvent(keyCode, event) == 21) {
                legitInterestCheckBox.setChecked(!legitInterestCheckBox.isChecked());
            }
        }

        // Builds a map from id to status for the vendor list. The group is included unless its
        // status equals one of two excluded values; children flagged by isSubgroupKey are added
        // whatever their status. A repeated id keeps the last status put.
        if (view.getId() == R.id.card_list_of_partners
                && ViewStyleUtils.mapKeyEvent(keyCode, event) == 21) {
            HashMap<String, String> filterIds = new HashMap<>();

            String cIdKey = StringDecoder.decode("5gGU");
            String statusKey = StringDecoder.decode("5gGh");
            String additionalSubgroupsKey = StringDecoder.decode("5gGd");
            String isSubgroupKey = StringDecoder.decode("5gGg");

            if (!groupJson.optString(statusKey).equals(StringDecoder.decode("5gGu"))
                    && !groupJson.optString(statusKey).equals(StringDecoder.decode("5gGH"))) {
                filterIds.put(groupJson.optString(cIdKey), groupJson.optString(statusKey));
            }
            JSONArray subGroupsJSON;

            // An absent or empty child array gives the same result: no children added.
            if (groupJson.optJSONArray(additionalSubgroupsKey) != null && groupJson.optJSONArray(additionalSubgroupsKey).length() > 0)
                subGroupsJSON = groupJson.optJSONArray(additionalSubgroupsKey);
            else
                subGroupsJSON = null;
            if (subGroupsJSON != null) {
                for (int i= 0; i < subGroupsJSON.length(); i++) {
                    JSONObject subgroup = subGroupsJSON.optJSONObject(i);
                    if(subgroup.optBoolean(isSubgroupKey)) {
                        filterIds.put(subgroup.optString(cIdKey), subgroup.optString(statusKey));
                    }
                }
            }

            // The listener's presenter must be a TvConsentDialog. Its step is set to 4 and its
            // arguments are updated with 1 before the vendor list opens.
            TvConsentDialog consent = (TvConsentDialog) ((TvPreferenceCenterFragment) listener).presenter;
            consent.step = 4;
            consent.updateFragmentArguments(1);
            consent.showVendorList(filterIds, true, false);
        }

        // Opens a child fragment for this group with flags false and true, the reverse of
        // onGroupSelected.
        if (view.getId() == R.id.card_list_of_policy_link
                && ViewStyleUtils.mapKeyEvent(keyCode, event) == 21) {
            ((TvPreferenceCenterFragment)listener).showChildFragment(groupJson, false, true);
        }

        // Back on key release, or mapped code 24 from any view wired to this listener, sends
        // action 24 and consumes the event.
        if ((keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
                || ViewStyleUtils.mapKeyEvent(keyCode, event) == 24
                || view.getId() == R.id.qrcode_img_tv
                && ViewStyleUtils.mapKeyEvent(keyCode, event) == 24) {
            ((TvPreferenceCenterFragment) listener).dispatchAction(24);
            return true;
        }

        if (view.getId() == R.id.ot_iab_legal_desc_tv
                && ViewStyleUtils.mapKeyEvent(keyCode, event) == 24) {
            ((TvPreferenceCenterFragment)listener).dispatchAction(24);
        }

        if (view.getId() == R.id.tv_category_desc
                && ViewStyleUtils.mapKeyEvent(keyCode, event) == 24) {
            ((TvPreferenceCenterFragment)listener).dispatchAction(24);
        }

        if (view.getId() == R.id.tv_category_title && ViewStyleUtils.mapKeyEvent(keyCode, event) == 24) {
            ((TvPreferenceCenterFragment)listener).dispatchAction(24);
        }

        // The vendor buttons send distinct action codes: 18 for the second button, 17 for the
        // first.
        if (view.getId() == R.id.tv_btn_google_vendor
                && ViewStyleUtils.mapKeyEvent(keyCode, event) == 21) {
            ((TvPreferenceCenterFragment)listener).dispatchAction(18);
        }

        if (view.getId() == R.id.tv_btn_iab_vendor
                && ViewStyleUtils.mapKeyEvent(keyCode, event) == 21) {
            ((TvPreferenceCenterFragment)listener).dispatchAction(17);
        }

        // Builds the id list for showGroups. The group's own id is added only when one of its
        // arrays is non-empty; a child is added when it is not flagged as a subgroup and a second
        // boolean is true. Unlike the partners map, the list keeps duplicates.
        if (view.getId() == R.id.card_list_of_sdks
                && ViewStyleUtils.mapKeyEvent(keyCode, event) == 21) {
            ArrayList<String> cIds = new ArrayList<>();
            String cIdKey = StringDecoder.decode("5gGU");

            if (!JsonUtils.isEmpty(groupJson.optJSONArray(StringDecoder.decode("5gGc"))))
                cIds.add(groupJson.optString(cIdKey));

            JSONArray subGroupsJSON;

            if (groupJson.optJSONArray(StringDecoder.decode("5gGd")) != null && groupJson.optJSONArray(StringDecoder.decode("5gGd")).length() > 0)
                subGroupsJSON = groupJson.optJSONArray(StringDecoder.decode("5gGd"));
            else
                subGroupsJSON = null;
            if (subGroupsJSON != null) {
                for (int i = 0; i < subGroupsJSON.length(); i++) {
                    JSONObject subgroup = subGroupsJSON.optJSONObject(i);
                    if(!subgroup.optBoolean(StringDecoder.decode("5gGg"))) {
                        if(subgroup.optBoolean(StringDecoder.decode("5gGV")))
                            cIds.add(subgroup.optString(cIdKey));
                    }
                }
            }

            ((TvPreferenceCenterFragment) listener).showGroups(cIds);
        }
        // Returning false lets the system continue its own handling, such as moving focus, after a
        // handled press.
        return false;
    }

    /**
     * Only a stored 1 selects the on box; 0, -1 or any other value selects off. The boxes have no
     * listener, so this changes only what is shown.
     */
    public final void syncToggleStates() {
        int selection = consentStore.getPurposeConsentLocal(groupJson.optString(StringDecoder.decode("5gGE")));

        if (selection == 1) {
            consentOnCheckBox.setChecked(true);
            consentOffCheckBox.setChecked(false);
        } else {
            consentOffCheckBox.setChecked(true);
            consentOnCheckBox.setChecked(false);
        }
    }

    /**
     * Called from onKey. Writes the group's consent, dispatches event type 7 with 1 or 0, applies
     * the value to the SDK unless a group flag is set, copies it to children, refreshes the
     * adapter and resets propagateConsent.
     */
    public final void saveConsent(boolean granted) {
        String groupId = groupJson.optString(StringDecoder.decode("5gGY"));

        consentStore.updatePurposeConsent(groupId, granted);

        ConsentEvent consentEvent = new ConsentEvent(7);

        consentEvent.id = groupId;
        consentEvent.consent = granted ? 1 : 0;

        if (eventSink != null) {
            eventSink.dispatch(consentEvent);
        } else {
            Logger2.log(StringDecoder.decode("5gGK"), 6,
                    StringDecoder.decode("5gGo"));
        }
        if (!groupJson.optBoolean(StringDecoder.decode("5gGt"))) {
            // A new helper is built on each call; requireContext throws IllegalStateException when
            // the fragment is not attached.
            new garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentManager(requireContext()).applyConsentToSdk(groupId, consentStore, granted);
        }

        // Children get the same value, each also applied to the SDK under the same flag, only when
        // the child array exists, a group string is blank and propagateConsent is true.
        if (groupJson.has(StringDecoder.decode("5gG1"))
                && ConsentPrefsUtil.isBlank(groupJson.optString(StringDecoder.decode("5gGL"))) && propagateConsent) {
            ConsentManager consentManager = consentStore;
            JSONObject groupJsonObj = groupJson;
            try {
                // A child without the id key gets an empty-string id from optString.
                for (int i = 0; i < groupJsonObj.getJSONArray(StringDecoder.decode("5gG1")).length(); i++) {
                    String cId = groupJsonObj.getJSONArray(StringDecoder.decode("5gG1")).getJSONObject(i).optString(StringDecoder.decode("5gGY"));
                    consentManager.updatePurposeConsent(cId, granted);
                    if (!groupJson.optBoolean(StringDecoder.decode("5gGt"))) {
                        new garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentManager(requireContext()).applyConsentToSdk(cId, consentStore, granted);
                    }
                }
            } catch (Exception e) {
                // Loop failures are logged at level 6; children already written stay written.
                ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("5gGa")), StringDecoder.decode("5gGK"), 6);
            }
        }

        if (vendorAdapter != null) {
            vendorAdapter.notifyDataSetChanged();
        }

        // Because updateConsentState does not call this method, its suppression falls on whichever
        // saveConsent runs next, and is cleared here.
        propagateConsent = true;
    }

    /**
     * Recomputes legit interest for a related id taken from the group JSON and does nothing when
     * that id is blank. Unchecking writes false directly. Checking writes true only when
     * config.purposeMap lists the id and none of its linked ids reads 0. For example, links a=1
     * and b=-1 give true; with b=0 nothing is written. An id absent from the map leaves the store
     * unchanged.
     */
    public final void updateLegitInterestState(boolean isChecked) {
        if (!ConsentPrefsUtil.isBlank(groupJson.optString(StringDecoder.decode("5gGr")))) {
            String updatedGroupId = groupJson.optString(StringDecoder.decode("5gGr"));
            // Cleared before the setChecked below. If the stored value differs from the box, its
            // listener runs onLegitInterestToggled, which skips the children and resets this flag;
            // if the box is unchanged the listener does not fire and the flag stays false until
            // the next toggle.
            propagateLegit = false;
            if (!isChecked) {
                consentStore.updatePurposeLegitInterest(updatedGroupId, false);
            } else {
                try {
                    ThemeConfig config = ThemeConfig.getInstance();
                    ConsentManager consentManager = consentStore;
                    JSONObject purposeConsentJsonObject = config.purposeMap;
                    if(purposeConsentJsonObject.has(updatedGroupId)) {
                        JSONArray oneTreatmentJson = purposeConsentJsonObject.optJSONArray(updatedGroupId);
                        // Granted only when none of the linked purposes is set to 0
                        boolean allGranted = true;
                        for (int i=0; i < oneTreatmentJson.length() ; i++) {
                            if (consentManager.getPurposeLegitInterestLocal(oneTreatmentJson.getString(i)) == 0) {
                                allGranted = false;
                                break;
                            }
                        }
                        if (allGranted) {
                            consentStore.updatePurposeLegitInterest(updatedGroupId, true);
                        }
                    }
                } catch (JSONException e) {
                    // getString throws JSONException for a missing or null entry; it is logged and
                    // nothing is written.
                    ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5gG0")), StringDecoder.decode("5gGD"), 6);
                }
            }
            int localDecimal = consentStore.getPurposeLegitInterestLocal(updatedGroupId);
            // The box ends up showing whatever the store holds, not the isChecked argument.
            legitInterestCheckBox.setChecked(localDecimal == 1);
        }
    }

    /**
     * Same rule as updateLegitInterestState, for consent, using another key of groupJson and
     * getPurposeConsentLocal.
     */
    public final void updateConsentState(boolean isChecked) {
        if (!ConsentPrefsUtil.isBlank(groupJson.optString(StringDecoder.decode("5gfz")))) {
            String updatedGroupId = groupJson.optString(StringDecoder.decode("5gfz"));
            // No consent box has a change listener, so this flag is not consumed here; it stays
            // false until the next saveConsent.
            propagateConsent = false;
            if (!isChecked) {
                consentStore.updatePurposeConsent(updatedGroupId, false);
            } else {
                try {
                    ThemeConfig config = ThemeConfig.getInstance();
                    ConsentManager consentManager = consentStore;
                    JSONObject purposeConsentJsonObject = config.purposeMap;
                    if(purposeConsentJsonObject.has(updatedGroupId)) {
                        JSONArray purposeOneTreatmentJson = purposeConsentJsonObject.optJSONArray(updatedGroupId);
                        // Granted only when none of the linked purposes is set to 0
                        boolean allGranted = true;
                        for (int i=0; i < purposeOneTreatmentJson.length() ; i++) {
                            if (consentManager.getPurposeConsentLocal(purposeOneTreatmentJson.getString(i)) == 0) {
                                allGranted = false;
                                break;
                            }
                        }
                        if (allGranted) {
                            consentStore.updatePurposeConsent(updatedGroupId, true);
                        }
                    }
                } catch (JSONException e) {
                    ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5gfT")), StringDecoder.decode("5gf7"), 6);
                }
            }
            // The single-toggle box shows the related id's value; syncToggleStates reads its id
            // with another key of groupJson.
            if (config.isSingleToggle()) {
                int localDecimal = consentStore.getPurposeConsentLocal(updatedGroupId);
                consentCheckBox.setChecked(localDecimal == 1);
            } else {
                syncToggleStates();
            }
        }
    }

    /**
     * Focused: elevation 6, then network as background and placement as text color, but only when
     * both are non-blank; otherwise it returns early and the previous colors stay. Unfocused:
     * elevation 1, the contrast background and the theme text color.
     */
    public final void styleCardRow(boolean focused, AdSlot theme, CardView card, LinearLayout bg, TextView tv) {
        if (focused) {
            card.setElevation(6);
            if (ConsentPrefsUtil.isBlank(theme.network) || ConsentPrefsUtil.isBlank(theme.placement))
                return;
            bg.setBackgroundColor(Color.parseColor(theme.network));
            tv.setTextColor(Color.parseColor(theme.placement));
        } else {
            card.setElevation(1);
            bg.setBackgroundColor(Color.parseColor(backgroundColor));
            tv.setTextColor(Color.parseColor(config.getTextColor()));
        }
    }

    /**
     * Declares no methods; every use of the listener field casts it to TvPreferenceCenterFragment.
     */
    public interface Listener {
    }
}
