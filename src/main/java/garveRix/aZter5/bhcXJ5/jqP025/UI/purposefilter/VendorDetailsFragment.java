/*
 * Shows one vendor's details on a TV-style screen: its name, notice links, lifespan text, a list
 * of purpose rows, and consent and legitimate-interest checkboxes inside focusable cards.
 * vendorConfig, consentManager, listener and eventHandler are read here but never created, so they
 * must be set before the view is built or the keys are pressed. onCreateView fills the
 * ConsentStrings2 singleton from vendorConfig, turns it into a JSONObject of labelled rows with
 * buildVendorJson and hands that to PurposesAdapter. After that, onKey reacts to D-pad presses by
 * toggling checkboxes, opening QR dialogs or asking the listener to refresh, and onFocusChange
 * swaps colours and card elevation. The consentChanged and liChanged flags decide whether a
 * checkbox change also dispatches a ConsentEvent.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.purposefilter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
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

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.cardview.widget.CardView;
import androidx.core.widget.CompoundButtonCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import runtime.strings.StringDecoder;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import com.telnemex.sdk.core.R;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ViewStyleUtils;
import com.telnemex.sdk.core.UI.screens.adapters.PurposesAdapter;
import garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.strings.ConsentStrings2;
import app.privacy.consent.sdk.UI.tv.strings.ThemeConfig;
import app.sdk.core.common.UI.model.AdSlot;
import com.valvatec.consent.sdk.api.ConsentManager;
import privacy.cmp.sdk.core.internal.BooleanUtils;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import privacy.cmp.sdk.core.internal.JsonUtils;
import privacy.cmp.sdk.core.internal.events.ConsentEvent;
import privacy.cmp.sdk.core.internal.events.EventDispatcher;
import app.privacy.sdk.core.internal.logging.Logger2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SafeLogger;
import com.telnemex.sdk.core.internal.network.HttpApi;

public class VendorDetailsFragment extends Fragment implements
        PurposesAdapter.PurposeListener,
        View.OnKeyListener,
        View.OnFocusChangeListener {

    /**
     * Value focusState takes at the end of onCreateView; onFocusChange treats any focusState of 1
     * or less as not yet refreshed.
     */
    public static final int INITIAL_STATE = 0;

    /**
     * Source for the vendor id, the checkbox states, the card visibility and the purpose rows.
     * When it is null, the checkboxes keep their layout state and buildVendorJson returns an empty
     * object.
     */
    public JSONObject vendorConfig;

    public ConsentStrings2 vendorDetails;
    public Context context;
    public ConsentManager consentManager;
    public DetailsCallback listener;

    public RecyclerView purposesRecycler;
    public LinearLayout consentLayout;
    public LinearLayout liLayout;
    public TextView lifespanDescTv, lifespanLabelTv, lifespanValueTv, vendorName;
    public TextView privacyNoticeTv, liNoticeTv;
    public TextView consentLabelTv, liLabelTv;


    public RelativeLayout detailsLayout;

    /**
     * Both flags start true, are set false in onCreateView before the programmatic setChecked
     * calls, and are set true again by onKey just before a user-driven toggle. Nothing sets them
     * back to false afterwards.
     */
    public boolean consentChanged = true;
    public boolean liChanged = true;
    public CheckBox consentCb;
    public CheckBox liCb;
    public CardView consentCard;
    public CardView liCard;
    public View cbDivider;
    public ThemeConfig themeConfig;
    public PurposesAdapter adapter;
    /**
     * Reset to an empty object on every onCreateView and passed to buildVendorJson. Its two
     * optJSONArray lookups there find no key and return null, so those sections add no rows.
     */
    public JSONObject consentJson;

    public ScrollView scrollView;

    /**
     * Contrast colour derived from the theme background. It is the unfocused background of the
     * cards and notice texts.
     */
    public String focusColor;
    /**
     * Starts at -1, becomes INITIAL_STATE (0) once the view is built, and becomes 2 after the
     * first deferred adapter refresh in onFocusChange.
     */
    public int focusState = -1;
    public EventDispatcher eventHandler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here so onCreateView and the other handlers can use it without calling getContext
        // again.
        context = getContext();
    }


    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater localInflater = inflater;
        // When shouldShowBanner is true, views are inflated under an AppCompat light theme.
        // Otherwise the inflater is used exactly as given.
        if (ConsentPrefsUtil.shouldShowBanner(context)) {
            Context themedContext = new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_NoActionBar);
            localInflater = inflater.cloneInContext(themedContext);
        }

        View view = localInflater.inflate(R.layout.ot_vendor_details_tv_fragment, container, false);

        consentJson = new JSONObject();

        vendorDetails = ConsentStrings2.getInstance();

        // bindViews runs before the card visibilities are set below, so its focus-down choice sees
        // the visibility the layout declares.
        bindViews(view);
        vendorDetails.update(vendorConfig, StringDecoder.decode("5gfL"));


        themeConfig = ThemeConfig.getInstance();


        // Must run after ThemeConfig.getInstance() and vendorDetails.update(), because buildVendorJson
        // reads themeConfig.prefKey and the strings that update() fills in.
        JSONObject finalusefulObject = buildVendorJson(vendorDetails, consentJson);

        // This fragment is passed as the PurposeListener; the row JSON decides what the recycler
        // shows.
        adapter = new PurposesAdapter(finalusefulObject, this);
        purposesRecycler.setLayoutManager(new LinearLayoutManager(context));
        purposesRecycler.setAdapter(adapter);

        scrollView.setSmoothScrollingEnabled(true);
        vendorName.setText(vendorDetails.title);

        // The privacy notice row is shown when purposes is non-blank, but its text is
        // vendorPolicyUrl. onKey repeats this blank check on every key press.
        if (!ConsentPrefsUtil.isBlank(vendorDetails.purposes)) {
            privacyNoticeTv.setText(vendorDetails.vendorPolicyUrl);
        } else {
            privacyNoticeTv.setVisibility(View.GONE);
        }
        // Same rule for the legitimate-interest notice: it is shown only when legIntClaims is
        // non-blank.
        if (!ConsentPrefsUtil.isBlank(vendorDetails.legIntClaims)) {
            liNoticeTv.setText(vendorDetails.vendorPolicyLink);
            liNoticeTv.setVisibility(View.VISIBLE);
        } else {
            liNoticeTv.setVisibility(View.GONE);
        }
        lifespanLabelTv.setText(vendorDetails.policyUrl);
        lifespanValueTv.setText(vendorDetails.cookieMaxAge);
        consentLabelTv.setText(themeConfig.getConsentLabel(false));
        liLabelTv.setText(themeConfig.liLabel);
        lifespanDescTv.setText(vendorDetails.pcSummary);

        // Without vendorConfig, both flags stay true and the cards keep the visibility set in the
        // layout.
        if (vendorConfig != null) {
            int consentStatus = vendorConfig.optInt(StringDecoder.decode("5gfa"));
            // Programmatic check changes below must not dispatch consent events
            consentChanged = false;
            liChanged = false;
            // A stored value of 1 means checked. optInt returns 0 for a missing key, so a missing
            // value leaves the box unchecked.
            liCb.setChecked(consentStatus == 1);
            consentCb.setChecked(vendorConfig.optInt(StringDecoder.decode("5gfg")) == 1);
            // A card is hidden only by a value of -1 or below. For example, 0 or a missing key
            // still shows the card unchecked. The legitimate-interest card also needs
            // showLegitInterest.
            liCard.setVisibility(themeConfig.showLegitInterest && vendorConfig.optInt(StringDecoder.decode("5gfa")) > -1 ? View.VISIBLE : View.GONE);
            consentCard.setVisibility(vendorConfig.optInt(StringDecoder.decode("5gfg")) > -1 ? View.VISIBLE : View.GONE);
        }
        String backgroundColor = themeConfig.getBackgroundColor();
        String textColor = themeConfig.getTextColor();
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse, so
        // every theme colour used below must be in a form it accepts.
        focusColor = ViewStyleUtils.pickContrastColor(backgroundColor);
        vendorName.setTextColor(Color.parseColor(textColor));
        privacyNoticeTv.setTextColor(Color.parseColor(textColor));
        liNoticeTv.setTextColor(Color.parseColor(textColor));
        lifespanDescTv.setTextColor(Color.parseColor(textColor));
        lifespanLabelTv.setTextColor(Color.parseColor(textColor));
        lifespanValueTv.setTextColor(Color.parseColor(textColor));
        detailsLayout.setBackgroundColor(Color.parseColor(backgroundColor));

        cbDivider.setBackgroundColor(Color.parseColor(textColor));
        // Elevation 1 marks the unfocused look; onFocusChange raises a focused card to 6.
        consentCard.setCardElevation(1f);
        liCard.setCardElevation(1f);
        // Uses the same text colour and focusColor that onFocusChange restores on focus loss, so
        // both cards start in their unfocused colours.
        applyConsentColors(textColor, focusColor);
        applyLegitInterestColors(textColor, focusColor);

        focusState = INITIAL_STATE;


        return view;


    }

    /**
     * Finds every view in the inflated layout and wires the listeners. The checkboxes get their
     * own toggle handlers, and the cards and both notice texts get key and focus listeners.
     * lifespanDescTv gets only a focus listener, which drives the deferred adapter refresh.
     */
    public final void bindViews(View view) {

        vendorName = view.findViewById(R.id.vendor_name_tv);
        privacyNoticeTv = view.findViewById(R.id.vendors_privacy_notice_tv);
        liNoticeTv = view.findViewById(R.id.vendors_privacy_li_notice_tv);
        lifespanLabelTv = view.findViewById(R.id.lifespan_label_tv);
        lifespanValueTv = view.findViewById(R.id.VD_lifespan_value);
        detailsLayout = view.findViewById(R.id.vd_linearLyt_tv);
        consentCard = view.findViewById(R.id.tv_vd_card_consent);
        liCard = view.findViewById(R.id.tv_vd_card_li);
        consentLayout = view.findViewById(R.id.vd_consent_lyt);
        liLayout = view.findViewById(R.id.vd_li_lyt);
        consentLabelTv = view.findViewById(R.id.vd_consent_label_tv);
        liLabelTv = view.findViewById(R.id.vd_li_label_tv);
        lifespanDescTv = view.findViewById(R.id.lifespan_desc_tv);
        cbDivider = view.findViewById(R.id.tv_vd_cb_div);
        purposesRecycler = view.findViewById(R.id.vd_purpose_rv);
        consentCb = view.findViewById(R.id.tv_vd_consent_cb);
        liCb = view.findViewById(R.id.tv_vd_li_cb);
        scrollView = view.findViewById(R.id.bg_main);
        consentCb.setOnCheckedChangeListener(this::onConsentToggled);
        liCb.setOnCheckedChangeListener(this::onLegitInterestToggled);
        consentCard.setOnKeyListener(this);
        liCard.setOnKeyListener(this);
        consentCard.setOnFocusChangeListener(this);
        liCard.setOnFocusChangeListener(this);
        privacyNoticeTv.setOnKeyListener(this);
        liNoticeTv.setOnKeyListener(this);
        privacyNoticeTv.setOnFocusChangeListener(this);
        liNoticeTv.setOnFocusChangeListener(this);
        lifespanDescTv.setOnFocusChangeListener(this);
        // Points focus-down at the lifespan text from whichever card is lowest. When both cards
        // are gone, no override is set.
        if (liCard.getVisibility() == View.GONE && consentCard.getVisibility() == View.VISIBLE) {
            consentCard.setNextFocusDownId(R.id.lifespan_desc_tv);
        } else if (liCard.getVisibility() == View.VISIBLE) {
            liCard.setNextFocusDownId(R.id.lifespan_desc_tv);
        }


    }


    /**
     * When pcNotice is non-blank, sends an asynchronous GET for it through a newly built Retrofit
     * and OkHttp client. The response goes to an SdkDetailsCallback holding this fragment. Then it
     * moves focus to the first usable control.
     */
    public final void requestDataAndFocus() {
        if (vendorDetails != null && !ConsentPrefsUtil.isBlank(vendorDetails.pcNotice)) {
            String noticeUrl = vendorDetails.pcNotice;
            Logger2.log(StringDecoder.decode("5gfY"), Log.DEBUG, StringDecoder.decode("5gfE"));
            Retrofit retrofitClient = new Retrofit.Builder()
                    .baseUrl(StringDecoder.decode("5gfK"))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(new OkHttpClient.Builder().build())
                    .build();

            HttpApi api = retrofitClient.create(HttpApi.class);
            api.get(noticeUrl).enqueue(new SdkDetailsCallback(this));
        }

        // Focus order is privacy notice, then legitimate-interest notice, then consent card, then
        // legitimate-interest card. A notice counts only if it has non-blank text, and a card only
        // if it is visible.
        if (privacyNoticeTv != null && !ConsentPrefsUtil.isBlank(privacyNoticeTv.getText().toString())) {
            privacyNoticeTv.requestFocus();
        } else if (liNoticeTv != null && !ConsentPrefsUtil.isBlank(liNoticeTv.getText().toString())) {
            liNoticeTv.requestFocus();
        } else if (consentCard != null && consentCard.getVisibility() == View.VISIBLE) {
            consentCard.requestFocus();
        } else if (liCard != null && liCard.getVisibility() == View.VISIBLE) {
            liCard.requestFocus();
        }
    }


    /**
     * Runs for both user and programmatic setChecked calls, so the consent manager is always
     * updated. An event of type 15 is dispatched only while consentChanged is true. vendorConfig
     * must be non-null here.
     */
    public final void onConsentToggled(CompoundButton buttonView, boolean isChecked) {
        String id = this.vendorConfig.optString(StringDecoder.decode("5gfr")).trim();

        this.consentManager.updateVendorConsent(id, isChecked);
        if (consentChanged) {
            ConsentEvent consentEvent = new ConsentEvent(15);
            consentEvent.id = id;
            // The event carries 1 for checked and 0 for unchecked.
            consentEvent.consent = isChecked ? 1 : 0;

            if (eventHandler != null) {
                eventHandler.dispatch(consentEvent);
            } else {
                Logger2.log(StringDecoder.decode("5gfD"), Log.ERROR, StringDecoder.decode("5gf0"));
            }
        }
    }

    /**
     * Maps both the checked state and the empty default state to the same colour, so the checkbox
     * tint does not change when it is ticked. The second argument paints the row behind the
     * checkbox.
     */
    public final void applyConsentColors(String color, String backgroundColor) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };


        int colors = Color.parseColor(color);
        int[] thumbColors = new int[]{colors, colors};
        CompoundButtonCompat.setButtonTintList(consentCb, new ColorStateList(states, thumbColors));

        consentLabelTv.setTextColor(Color.parseColor(color));
        consentLayout.setBackgroundColor(Color.parseColor(backgroundColor));
    }

    /**
     * Mirrors onConsentToggled for the legitimate-interest box. It reads the id from a different
     * vendorConfig key and dispatches event type 16, gated by liChanged.
     */
    public final void onLegitInterestToggled(CompoundButton buttonView, boolean isChecked) {
        String id = vendorConfig.optString(StringDecoder.decode("5gfo")).trim();
        this.consentManager.updateVendorLegitInterest(id, isChecked);
        if (liChanged) {
            ConsentEvent consentEvent = new ConsentEvent(16);
            consentEvent.id = id;
            consentEvent.consent = isChecked ? 1 : 0;
            if (this.eventHandler != null) {
                this.eventHandler.dispatch(consentEvent);
            } else {
                Logger2.log(StringDecoder.decode("5gf1"), Log.ERROR, StringDecoder.decode("5gft"));
            }

        }
    }

    /**
     * Same tinting scheme as applyConsentColors, applied to the legitimate-interest checkbox,
     * label and row.
     */
    public final void applyLegitInterestColors(String color, String background) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };


        int colors = Color.parseColor(color);
        int[] thumbColors = new int[]{colors, colors};
        CompoundButtonCompat.setButtonTintList(liCb, new ColorStateList(states, thumbColors));

        liLabelTv.setTextColor(Color.parseColor(color));
        liLayout.setBackgroundColor(Color.parseColor(background));

    }


    /**
     * Each branch matches the view by id. A focused card or notice takes order.reserves.placement
     * as its text or tint colour and order.reserves.network as its background. On focus loss it
     * goes back to the theme text colour on focusColor. Cards also switch elevation between 6 and
     * 1.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.tv_vd_card_consent) {
            if (hasFocus) {
                AdSlot colors = themeConfig.order.reserves;
                applyConsentColors(colors.placement, colors.network);
                consentCard.setCardElevation(6f);
            } else {
                applyConsentColors(themeConfig.getTextColor(), focusColor);
                consentCard.setCardElevation(1f);
            }
        }
        if (v.getId() == R.id.tv_vd_card_li) {
            if (hasFocus) {
                AdSlot colors = themeConfig.order.reserves;
                applyLegitInterestColors(colors.placement, colors.network);
                liCard.setCardElevation(6f);
            } else {
                applyLegitInterestColors(themeConfig.getTextColor(), focusColor);
                liCard.setCardElevation(1f);
            }
        }
        if (v.getId() == R.id.vendors_privacy_notice_tv) {
            if (hasFocus) {
                privacyNoticeTv.setBackgroundColor(Color.parseColor(themeConfig.order.reserves.network));
                privacyNoticeTv.setTextColor(Color.parseColor(themeConfig.order.reserves.placement));
            } else {
                privacyNoticeTv.setBackgroundColor(Color.parseColor(focusColor));
                privacyNoticeTv.setTextColor(Color.parseColor(themeConfig.getTextColor()));
            }
        }
        if (v.getId() == R.id.vendors_privacy_li_notice_tv) {
            if (hasFocus) {
                liNoticeTv.setBackgroundColor(Color.parseColor(themeConfig.order.reserves.network));
                liNoticeTv.setTextColor(Color.parseColor(themeConfig.order.reserves.placement));
            } else {
                liNoticeTv.setBackgroundColor(Color.parseColor(focusColor));
                liNoticeTv.setTextColor(Color.parseColor(themeConfig.getTextColor()));
            }
        }


        // The first time the lifespan text gains focus (focusState is 0 or 1), this posts an
        // adapter refresh to the main looper, so it runs after the current focus change finishes.
        // focusState then becomes 2 and later focus gains skip it. If adapter is null, focusState
        // is unchanged and the next focus gain tries again.
        if (v.getId() == R.id.lifespan_desc_tv && hasFocus) {
            if ((focusState <= 1)) {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        focusState = 2;
                    }
                });

            }
        }
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // A press that mapKeyEvent maps to DPAD_LEFT toggles the focused card's checkbox. The flag
        // is set first so that the resulting toggle callback dispatches a ConsentEvent.
        if (v.getId() == R.id.tv_vd_card_consent && ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            consentChanged = true;
            consentCb.setChecked(!consentCb.isChecked());
        } else if (v.getId() == R.id.tv_vd_card_li && ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            liChanged = true;
            liCb.setChecked(!liCb.isChecked());
        }
        // Runs on every key press, whichever view it came from. A blank purposes value hides the
        // privacy notice. Otherwise DPAD_LEFT on that notice opens a QR dialog with the purposes
        // and vendorPolicyUrl.
        if (!ConsentPrefsUtil.isBlank(vendorDetails.purposes)) {
            if (v.getId() == R.id.vendors_privacy_notice_tv && ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                ViewStyleUtils.showVendorQrDialog(getActivity(), vendorDetails.purposes, vendorDetails.vendorPolicyUrl, themeConfig.order.reserves);
            }
        } else {
            privacyNoticeTv.setVisibility(View.GONE);
        }
        // Same pattern for the legitimate-interest notice, which uses legIntClaims and
        // vendorPolicyLink.
        if (!ConsentPrefsUtil.isBlank(vendorDetails.legIntClaims)) {
            if (v.getId() == R.id.vendors_privacy_li_notice_tv && ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                liNoticeTv.setVisibility(View.VISIBLE);
                ViewStyleUtils.showVendorQrDialog(getActivity(), vendorDetails.legIntClaims, vendorDetails.vendorPolicyLink, themeConfig.order.reserves);
            }
        } else {
            liNoticeTv.setVisibility(View.GONE);
        }
        // Reacts only on ACTION_UP so one press navigates once. It returns false, so the back key
        // is not consumed here. listener must be a VendorListTvFragment or the cast throws.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            ((VendorListTvFragment) listener).refreshVendorList();
        }
        // Only a key that mapKeyEvent maps to VOLUME_UP is consumed, after refreshing the vendor
        // list. Every other key returns false so normal handling continues.
        int volumeDirection = ViewStyleUtils.mapKeyEvent(keyCode, event);
        if (volumeDirection == KeyEvent.KEYCODE_VOLUME_UP) {
            ((VendorListTvFragment) listener).refreshVendorList();
            return true;
        }
        return false;
    }

    /**
     * Marker type for listener. Back navigation casts listener to VendorListTvFragment.
     */
    public interface DetailsCallback {


    }


    /**
     * A null or empty array adds nothing, not even the heading. Otherwise strLabel is put with
     * value 1 as a heading, followed by one row per element; for example, two named purposes give
     * three keys: the label with 1 and each name with 2. Putting an existing key again overwrites
     * it, so duplicate names collapse into one row. A JSONException is logged and stops the
     * remaining elements.
     */
    public static void addEntries(JSONArray array, String strLabel, JSONObject jsonObject, boolean isGroup, boolean isCustomGroup, final JSONObject jsonPurposeLegitimate, String iabVendorLabel) {
        try {
            if (array != null && array.length() > 0) {
                jsonObject.put(strLabel, 1);
                for (int i = 0; i < array.length(); i++) {
                    // Positional order matters: isCustomGroup goes into addConsentEntry's
                    // isGroupId slot and isGroup into its isCustomGroup slot. Tracing the calls in
                    // buildVendorJson, the one passing (false, true) stores rows as 3, the one
                    // passing (true, true) stores rows as 4, and the rest store 2.
                    addConsentEntry(jsonObject, isCustomGroup, array.optJSONObject(i), isGroup, jsonPurposeLegitimate, iabVendorLabel);
                }
            }
        } catch (JSONException e) {
            SafeLogger.logException(StringDecoder.decode("5gRN"), e, StringDecoder.decode("5gR6"), Log.ERROR);
        }
    }

    /**
     * getString throws JSONException when the key is missing. A non-numeric value makes
     * Integer.parseInt throw NumberFormatException, which is not a JSONException and so propagates
     * out. A value of 0 or more adds one row with value 5, whose key joins pcLabel, the value and
     * pcButtonText.
     */
    public static void addLifespanEntry(JSONObject jsonObject, JSONObject jsonObject2, ConsentStrings2 consentStrings2) throws JSONException {
        String retentionPeriod = jsonObject.getString(StringDecoder.decode("5gRS"));
        if (!ConsentPrefsUtil.isBlank(retentionPeriod) && Integer.parseInt(retentionPeriod) >= 0) {
            jsonObject2.put(consentStrings2.pcLabel + StringDecoder.decode("5gRP") + retentionPeriod + StringDecoder.decode("5gf4") + consentStrings2.pcButtonText + StringDecoder.decode("5gf5"), 5);
        }
    }

    /**
     * Adds nothing for an entry that JsonUtils.isEmpty reports as empty. The row key is the
     * entry's whole JSON text when isGroupId is true, and one named field otherwise.
     */
    public static void addConsentEntry(JSONObject oldJson, boolean isGroupId, JSONObject result, boolean isCustomGroup, final JSONObject purposeLegitMap, String iabVendorLabel) throws JSONException {
        if (!JsonUtils.isEmpty(result)) {
            String str;
            if (isGroupId) {
                str = result.toString();
            } else {
                str = result.optString(StringDecoder.decode("5gfR"));
            }
            String newKey = str;
            // The entry's id field is looked up in purposeLegitMap. The key is extended with the
            // mapped value and iabVendorLabel only when the id is present, the label is non-blank
            // and the value parses to 0 or more. A non-numeric mapped value throws
            // NumberFormatException.
            if (purposeLegitMap != null) {
                String ontologyId = StringDecoder.decode("5gff");
                if (result.has(ontologyId)) {
                    String oldKey = result.getString(ontologyId);
                    if (purposeLegitMap.has(oldKey) && !ConsentPrefsUtil.isBlank(iabVendorLabel)) {
                        String label = purposeLegitMap.optString(oldKey);
                        if (!ConsentPrefsUtil.isBlank(label) && Integer.parseInt(label) >= 0) {
                            newKey = newKey + StringDecoder.decode("5gfG") + label + StringDecoder.decode("5gfC") + iabVendorLabel + StringDecoder.decode("5gfv");
                        }
                    }
                }
            }
            // The stored value tells the list which kind of row the key is
            oldJson.put(newKey, isGroupId ? isCustomGroup ? 4 : 3 : 2);
        }
    }

    /**
     * Returns an empty object when vendorConfig is null. Otherwise it adds sections in a fixed
     * call order. The extra block at the start runs only when themeConfig.prefKey is true, which
     * is why themeConfig must be loaded before this is called.
     */
    public final JSONObject buildVendorJson(ConsentStrings2 consentStrings2, JSONObject jSONObject) {
        String str = StringDecoder.decode("5gfF");
        JSONObject retVal = new JSONObject();
        if (vendorConfig != null) {
            JSONObject disclosure = vendorConfig.optJSONObject(StringDecoder.decode("5gfM"));
            // When this is false, both annotation maps stay null, so the purpose and
            // legitimate-interest rows are never extended with the disclosure values.
            boolean flagSet = BooleanUtils.isTrue(themeConfig.prefKey);
            String legIntKey = StringDecoder.decode("5gfp");
            String purposesKey = StringDecoder.decode("5gfx");
            JSONObject iabVendorLabel2 = null;
            JSONObject ontologyId = null;
            if (flagSet) {
                addEntries(vendorConfig.optJSONArray(StringDecoder.decode("5gfZ")), consentStrings2.pcVendorsLabel, retVal, false, false, null, null);
                if (disclosure != null) {
                    try {
                        // The heading is put before the lifespan value is checked, so it appears
                        // even when the lifespan is missing or blank. A JSONException in this
                        // block is logged and skips only the lifespan row.
                        retVal.put(consentStrings2.pcSearchHint, 1);
                        if (disclosure.has(str)) {
                            String retentionPeriod = disclosure.getString(str);
                            if (!ConsentPrefsUtil.isBlank(retentionPeriod)) {
                                addLifespanEntry(disclosure, retVal, consentStrings2);
                            }
                        }
                    } catch (JSONException e) {
                        ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5gfy")), StringDecoder.decode("5gfe"), Log.ERROR);
                    }
                }
                if (disclosure != null) {
                    // These two disclosure maps feed addConsentEntry's key extension for the
                    // purpose and legitimate-interest arrays just below.
                    iabVendorLabel2 = disclosure.optJSONObject(purposesKey);
                    ontologyId = disclosure.optJSONObject(legIntKey);
                }
            }
            addEntries(vendorConfig.optJSONArray(purposesKey), consentStrings2.pcDescription, retVal, false, false, iabVendorLabel2, consentStrings2.pcButtonText);
            addEntries(vendorConfig.optJSONArray(legIntKey), consentStrings2.pcLinkText, retVal, false, false, ontologyId, consentStrings2.pcButtonText);
            addEntries(vendorConfig.optJSONArray(StringDecoder.decode("5gf2")), consentStrings2.pcFooter, retVal, false, false, null, null);
            // These two sections read from the jSONObject argument rather than vendorConfig. With
            // the empty consentJson from onCreateView they add nothing.
            addEntries(jSONObject.optJSONArray(StringDecoder.decode("5gfn")), consentStrings2.pcTitle, retVal, false, true, null, null);
            addEntries(jSONObject.optJSONArray(StringDecoder.decode("5gfQ")), consentStrings2.pcPolicyText, retVal, true, true, null, null);
            addEntries(vendorConfig.optJSONArray(StringDecoder.decode("5gf9")), consentStrings2.pcFeaturesLabel, retVal, false, false, null, null);
            addEntries(vendorConfig.optJSONArray(StringDecoder.decode("5gf3")), consentStrings2.pcSubtitle, retVal, false, false, null, null);
            // Logs the full row object at verbose level for inspection.
            Logger2.log(StringDecoder.decode("5gfX"), Log.VERBOSE, StringDecoder.decode("5gfq") + retVal);
        }
        return retVal;
    }
}
