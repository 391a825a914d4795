/*
 * Drives a TV-style screen that lists SDKs in a RecyclerView beside a detail pane, with reject,
 * accept and confirm buttons, four letter-range filter buttons and a purpose filter icon. onCreate
 * loads the shared theme and app config singletons and resets the letter filter state.
 * onCreateView inflates the layout, styles each view from the theme, decides how the logo is
 * shown, builds the adapter and opens a detail fragment for the first listed SDK. The nine
 * controls send their key and focus events to the single onKey and onFocusChange handlers, which
 * branch on view id. Letter filters and the purpose filter both reload the adapter and replace the
 * detail pane with the new first entry, while leaving through the back or confirm control first
 * reconciles each purpose group's consent with its SDKs.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.purposefilter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.telnemex.preferences.sdk.R;
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.ImageLoader;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ViewStyleUtils;
import app.privacy.consent.sdk.UI.tv.strings.AppConfig;
import app.privacy.consent.sdk.UI.tv.strings.ThemeConfig;
import garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.vendors.VendorListAdapter2;
import app.sdk.core.common.UI.model.AdSlot;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentLogHelper;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.BoolPrefsReader;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SafeLogger;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;
import privacy.cmp.sdk.core.internal.events.EventDispatcher;
import com.valvatec.consent.sdk.api.ConsentManager;
import garveRix.aZter5.bhcXJ5.jqP025.links.LinkTarget;
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider;
import garveRix.aZter5.bhcXJ5.jqP025.links.HtmlLoader;

/**
 * Serves as the callback target for the adapter, the detail fragment and the purpose filter
 * fragment, and as the shared key and focus listener for its own controls; every field is public
 * so those collaborators can read or set it directly.
 */
public class SdkListFragment extends Fragment implements VendorListAdapter2.Callback2, View.OnKeyListener, SdkConsentFragment.SdkConsentFragmentListener,
        PurposeFilterFragment.PurposeFilterCallback, View.OnFocusChangeListener {

    public Button rejectButton;
    public Button acceptButton;
    public Button confirmButton;
    public RecyclerView sdkList;
    public ImageView logoView;
    public ImageView backButton;
    /**
     * List source whose filters, vendorIds and selectedPosition fields are assigned here before
     * each loadVendors call and refresh.
     */
    public VendorListAdapter2 adapter;
    /**
     * onKey casts this to TvConsentDialog to reach handleAction, so any object placed here must be
     * of that type before a key reaches those branches.
     */
    public Listener listener;
    /**
     * Detail fragment most recently shown; onKey reads its consentCard and descriptionText, and it
     * stays null until some vendor list has had an entry.
     */
    public SdkConsentFragment detailFragment;
    /**
     * Handed to each new detail fragment as its eventListener; this class never assigns it.
     */
    public EventDispatcher settings;
    /**
     * Passed to each detail fragment as its consentStorage and used by syncPurposeConsents to read
     * and write consents; this class never assigns it, so it must be set before either runs.
     */
    public ConsentManager consentManager;
    public RelativeLayout mainLayout;
    public LinearLayout buttonLayout;
    public View divider;
    public View logoDivider;
    public TextView titleView;
    public FragmentActivity hostActivity;
    public ThemeConfig otConfig;
    public AppConfig uiData;
    /**
     * Supplies the fallback logo when offline or when the stored flag skips loading; when it or
     * its logo is null, the logo view is left as it is.
     */
    public PcLogoProvider logoProvider;
    public Button alphaAFButton;
    public Button alphaGLButton;
    public Button alphaMRButton;
    public Button alphaSZButton;
    /**
     * Keys of the active letter filters in selection order; toggleFilter appends and removes keys,
     * and matchesFilter reads them to keep selected buttons highlighted after focus leaves.
     */
    public ArrayList<String> selectedFilters;
    /**
     * The most recently selected letter filter; toggleFilter reads it only to decide whether the
     * remaining selection still contains it.
     */
    public String currentFilter;
    public ImageView filterIcon;
    /**
     * Purpose group ids picked in the purpose filter, where an empty list means no purpose filter;
     * passed to the adapter, to the filter fragment and used by syncPurposeConsents and the icon
     * tint.
     */
    public List<String> customGroupIds = new ArrayList<>();
    /**
     * When true, mapped code 25 on the bottom buttons moves focus into the detail pane; when false
     * it only refreshes the list. Nothing in this class sets it.
     */
    public boolean detailFocusEnabled;

    /**
     * Changes the button only when both colours are non-null, so a missing colour leaves its
     * current look; Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public static void applyColors(Button aButton, String aString, String aString2) {
        if (aString != null && aString2 != null) {
            aButton.getBackground().setTint(Color.parseColor(aString));
            aButton.setTextColor(Color.parseColor(aString2));
        }
    }

    // Sets a group's consent to match its SDKs when they all share the same status
    public final void syncPurposeConsents() {
        // Active purpose filter ids are used when present; otherwise every group in the app config
        // is checked, and an entry without CustomGroupId contributes an empty id.
        List<String> aggLinkParamsOrDefault;
        if (this.customGroupIds != null && !this.customGroupIds.isEmpty()) {
            aggLinkParamsOrDefault = this.customGroupIds;
        } else {
            JSONArray groups = AppConfig.getInstance().getPurposeGroups();
            List<String> groupIds = new ArrayList<>();
            for (int i = 0; i < groups.length(); i++) {
                try {
                    groupIds.add(groups.getJSONObject(i).optString("CustomGroupId", ""));
                } catch (JSONException e) {
                    // A malformed group entry is logged and skipped so the remaining groups are
                    // still reconciled.
                    SafeLogger.logException(StringDecoder.decode("5gGm"), e, StringDecoder.decode("5gGW"), Log.ERROR);
                }
            }
            aggLinkParamsOrDefault = groupIds;
        }
        // Built fresh on every call to read each group's stored SDK id list; requireContext throws
        // IllegalStateException if the fragment is not attached.
        garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentManager sdkStore = new garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentManager(requireContext());

        ConsentManager manager = this.consentManager;
        // Returns before any consent is read or written when there are no group ids.
        if (aggLinkParamsOrDefault == null || aggLinkParamsOrDefault.isEmpty()) {
            return;
        }
        for (String str : aggLinkParamsOrDefault) {
            JSONArray storedList = sdkStore.getStoredList(str);
            int storedPurposeConsent = manager.getPurposeConsentLocal(str);
            int length = storedList.length();
            // A one-SDK group mirrors that SDK's status, written only when it differs from the
            // group's local consent; only a status of 1 counts as granted.
            if (length == 1) {
                int consentStatusForSDKId = manager.getConsentStatusForSDKId(storedList.optString(0));
                if (storedPurposeConsent != consentStatusForSDKId) {
                    manager.updatePurposeConsent(str, consentStatusForSDKId == 1, true);
                }
            } else {
                // Adjacent SDK statuses are compared and the loop stops at the first mismatch;
                // reaching the last index means all agree, so the group takes the shared status
                // without comparing it to the current one. Example: statuses 1,1,1 match at i=1
                // and i=2, and i=2 equals length-1, so the group is set granted; 1,0,1 breaks at
                // i=1 and the group is untouched. An empty stored list skips the loop.
                for (int i = 1; i < length; i++) {
                    int consentStatusForSDKId2 = manager.getConsentStatusForSDKId(storedList.optString(i - 1));
                    int consentStatusForSDKId3 = manager.getConsentStatusForSDKId(storedList.optString(i));
                    if (consentStatusForSDKId2 != consentStatusForSDKId3) {
                        break;
                    }
                    if (i == length - 1) {
                        manager.updatePurposeConsent(str, consentStatusForSDKId3 == 1, true);
                    }
                }
            }
        }
    }

    /**
     * Flips the button's selection and keeps selectedFilters in step, restyles the button for its
     * new state, then reloads the adapter and shows the first remaining SDK in the detail pane.
     */
    public final void toggleFilter(Button button, String filterKey) {
        button.setSelected(!button.isSelected());
        if (!button.isSelected()) {
            this.selectedFilters.remove(filterKey);
            String backgroundColor = otConfig.order.reserves.id;
            String textColor = otConfig.order.reserves.getCode();
            // A non-blank type on the reserves slot routes styling through the shared consent
            // style helper; otherwise the plain slot colours are applied.
            if (!ConsentPrefsUtil.isBlank(otConfig.order.reserves.type)) {
                ViewStyleUtils.applyConsentButtonStyle(false, button, otConfig, StringDecoder.decode("5gGi"), false);
            } else {
                applyColors(button, backgroundColor, textColor);
            }
            // An emptied selection resets currentFilter; if the removed key was current, the
            // newest remaining key takes over. Example: [k1, k2] with current k2, deselecting k2
            // leaves [k1] and current becomes k1.
            if (this.selectedFilters.size() == 0) {
                currentFilter = StringDecoder.decode("5gGB");
            } else if (!this.selectedFilters.contains(currentFilter)) {
                currentFilter = this.selectedFilters.get(this.selectedFilters.size() - 1);
            }
        } else {
            this.currentFilter = filterKey;
            this.selectedFilters.add(filterKey);

            String backgroundColor = otConfig.order.audit.owner;
            String textColor = otConfig.order.audit.note;
            if (!ConsentPrefsUtil.isBlank(otConfig.order.reserves.type)) {
                ViewStyleUtils.applyConsentButtonStyle(false, button, otConfig, StringDecoder.decode("5gGi"), true);
            } else {
                applyColors(button, backgroundColor, textColor);
            }
        }
        // The adapter gets the same list object, then the selection returns to row 0; if the
        // filtered list is empty, no new detail fragment is made and the old pane stays shown.
        adapter.filters = this.selectedFilters;
        List<JSONObject> vendors = adapter.loadVendors();
        adapter.selectedPosition = 0;
        adapter.notifyDataSetChanged();
        if (vendors != null && !vendors.isEmpty()) {
            JSONObject firstVendor = vendors.get(0);
            // Each new detail fragment is wired with this fragment as listener plus the shared
            // event listener and consent store, and becomes detailFragment before it is shown.
            SdkConsentFragment fragment = new SdkConsentFragment();
            Bundle args = new Bundle();
            args.putString(StringDecoder.decode("5gGs"), StringDecoder.decode("5gGl"));
            fragment.setArguments(args);
            fragment.listener = this;
            fragment.sdkJson = firstVendor;
            fragment.eventListener = settings;
            fragment.consentStorage = consentManager;
            detailFragment = fragment;
            showDetail(fragment);
        }
    }

    /**
     * Focus raises the button and applies focus colours, which in the plain path need both network
     * and placement present. Losing focus drops elevation and restores the selected look for a
     * button with an active filter, or the normal reserves look otherwise.
     */
    public final void applyFocusStyle(Button button, AdSlot reserves, boolean hasFocus) {
        if (hasFocus) {
            button.setElevation(6);
            if (!ConsentPrefsUtil.isBlank(reserves.type)) {
                ViewStyleUtils.applyConsentButtonStyle(true, button, otConfig, StringDecoder.decode("5gGw"), false);
            } else if (!ConsentPrefsUtil.isBlank(reserves.network) && !ConsentPrefsUtil.isBlank(reserves.placement)) {
                button.getBackground().setTint(Color.parseColor(reserves.network));
                button.setTextColor(Color.parseColor(reserves.placement));
            }
        } else {
            button.setElevation(0);
            // Each check pairs a filter key with the label prefix of one button, so a button
            // counts as selected only when its key is active and its text starts with that prefix.
            if (matchesFilter(button, StringDecoder.decode("5gGJ"), StringDecoder.decode("5gGb"))
                    || matchesFilter(button, StringDecoder.decode("5gGk"), StringDecoder.decode("5gGI"))
                    || matchesFilter(button, StringDecoder.decode("5gGj"), StringDecoder.decode("5gGz"))
                    || matchesFilter(button, StringDecoder.decode("5gGT"), StringDecoder.decode("5gG7"))) {
                if (!ConsentPrefsUtil.isBlank(reserves.type)) {
                    ViewStyleUtils.applyConsentButtonStyle(false, button, otConfig, StringDecoder.decode("5gGw"), true);
                } else {
                    button.getBackground().setTint(Color.parseColor(otConfig.order.audit.owner));
                    button.setTextColor(Color.parseColor(otConfig.order.audit.note));
                }
            } else if (!ConsentPrefsUtil.isBlank(reserves.type)) {
                ViewStyleUtils.applyConsentButtonStyle(false, button, otConfig, StringDecoder.decode("5gGw"), false);
            } else {
                button.getBackground().setTint(Color.parseColor(reserves.id));
                button.setTextColor(Color.parseColor(reserves.getCode()));
            }
        }
    }

    /**
     * Receives the purpose groups chosen in the filter fragment; a non-empty list tints the icon
     * with the slot's code colour, an empty one with its id colour, and the list and detail pane
     * are reset as toggleFilter does.
     */
    public final void updateFilter(List<String> newFilter) {
        this.customGroupIds = newFilter;
        AdSlot uiSlot = uiData.slot;
        if (!this.customGroupIds.isEmpty()) {
            filterIcon.getDrawable().setTint(Color.parseColor(uiSlot.code));
        } else {
            filterIcon.getDrawable().setTint(Color.parseColor(uiSlot.id));
        }
        adapter.vendorIds = this.customGroupIds;
        List<JSONObject> vendors = adapter.loadVendors();
        adapter.selectedPosition = 0;
        adapter.notifyDataSetChanged();
        if (vendors != null && !vendors.isEmpty()) {
            JSONObject firstVendor = vendors.get(0);
            SdkConsentFragment fragment = new SdkConsentFragment();
            Bundle args = new Bundle();
            args.putString(StringDecoder.decode("5gGN"), StringDecoder.decode("5gG6"));
            fragment.setArguments(args);
            fragment.listener = this;
            fragment.sdkJson = firstVendor;
            fragment.eventListener = settings;
            fragment.consentStorage = consentManager;
            detailFragment = fragment;
            showDetail(fragment);
        }
    }

    public final void showDetail(SdkConsentFragment fragment) {
        // The transaction is added to the back stack, so each shown detail or filter fragment
        // becomes a back-stack entry.
        getChildFragmentManager().beginTransaction().replace(R.id.ot_sdk_detail_container, fragment).addToBackStack(null)
                .commit();
        // Each time the fragment reaches ON_RESUME, focus is cleared from the three bottom
        // buttons; compareTo returning 0 means the event is ON_RESUME itself.
        fragment.getLifecycle().addObserver((LifecycleEventObserver) (lifecycleOwner, event) -> {
            if (event.compareTo(Lifecycle.Event.ON_RESUME) == 0) {
                rejectButton.clearFocus();
                acceptButton.clearFocus();
                confirmButton.clearFocus();
            }
        });
    }

    /**
     * Focus takes priority over filter state: focused uses network, an active purpose filter uses
     * code, and the idle state uses id.
     */
    public final void tintFilterIcon(boolean isFocused, ImageView imageView) {
        if (isFocused) {
            imageView.getDrawable().setTint(Color.parseColor(uiData.slot.network));
        } else if (customGroupIds != null && !customGroupIds.isEmpty()) {
            imageView.getDrawable().setTint(Color.parseColor(uiData.slot.code));
        } else {
            imageView.getDrawable().setTint(Color.parseColor(uiData.slot.id));
        }
    }

    /**
     * True only when the key is active and the button's label begins with the given prefix.
     */
    public final boolean matchesFilter(Button button, String filterName, String firstChar) {
        return selectedFilters.contains(filterName) && button.getText().toString().startsWith(firstChar);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is captured once here and used later for the banner check, shared
        // preferences and the connectivity service.
        hostActivity = getActivity();
        otConfig = ThemeConfig.getInstance();
        uiData = AppConfig.getInstance();
        // Filter state starts empty on every creation, so letter selections do not survive a new
        // fragment instance.
        selectedFilters = new ArrayList<>();
        currentFilter = StringDecoder.decode("5gGS");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When shouldShowBanner is true for the host, inflation goes through an AppCompat light
        // theme wrapper so the layout gets that theme.
        boolean isBanner = ConsentPrefsUtil.shouldShowBanner(hostActivity);
        if (isBanner) {
            ContextThemeWrapper ctw = new ContextThemeWrapper(hostActivity,
                    R.style.Theme_AppCompat_Light_NoActionBar);
            inflater = inflater.cloneInContext(ctw);
        }
        View rootView = inflater.inflate(R.layout.ot_sdk_list_tvfragment, container, false);
        sdkList = rootView.findViewById(R.id.tv_sdk_list);
        sdkList.setHasFixedSize(true);
        sdkList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mainLayout = rootView.findViewById(R.id.tv_sdk_main_lyt);
        buttonLayout = rootView.findViewById(R.id.tv_btn_sdk_layout);
        logoView = rootView.findViewById(R.id.ot_sdk_logo_tv);
        divider = rootView.findViewById(R.id.ot_sdk_list_div_tv);
        backButton = rootView.findViewById(R.id.ot_sdk_back_tv);
        logoDivider = rootView.findViewById(R.id.sdk_logo_div_tv);
        titleView = rootView.findViewById(R.id.tv_sdk_title);
        confirmButton = rootView.findViewById(R.id.tv_btn_sdk_confirm);
        acceptButton = rootView.findViewById(R.id.tv_btn_sdk_accept);
        rejectButton = rootView.findViewById(R.id.tv_btn_sdk_reject);
        filterIcon = rootView.findViewById(R.id.ot_sdk_tv_filter);
        alphaAFButton = rootView.findViewById(R.id.ot_tv_alphabet_a_f_sdk);
        alphaGLButton = rootView.findViewById(R.id.ot_tv_alphabet_g_l_sdk);
        alphaMRButton = rootView.findViewById(R.id.ot_tv_alphabet_m_r_sdk);
        alphaSZButton = rootView.findViewById(R.id.ot_tv_alphabet_s_z_sdk);

        // All nine controls share this fragment as key and focus listener; the handlers tell them
        // apart by view id.
        backButton.setOnKeyListener(this);
        rejectButton.setOnKeyListener(this);
        acceptButton.setOnKeyListener(this);
        confirmButton.setOnKeyListener(this);
        filterIcon.setOnKeyListener(this);
        alphaAFButton.setOnKeyListener(this);
        alphaGLButton.setOnKeyListener(this);
        alphaMRButton.setOnKeyListener(this);
        alphaSZButton.setOnKeyListener(this);
        backButton.setOnFocusChangeListener(this);
        rejectButton.setOnFocusChangeListener(this);
        acceptButton.setOnFocusChangeListener(this);
        confirmButton.setOnFocusChangeListener(this);
        filterIcon.setOnFocusChangeListener(this);
        alphaAFButton.setOnFocusChangeListener(this);
        alphaGLButton.setOnFocusChangeListener(this);
        alphaMRButton.setOnFocusChangeListener(this);
        alphaSZButton.setOnFocusChangeListener(this);
        String backgroundColor = otConfig.getBackgroundColor();
        String textColor = otConfig.getTextColor();
        // The reserves slot styles the confirm button, the back icon and the unselected letter
        // buttons, while loans and holds style accept and reject.
        AdSlot reserves = otConfig.order.reserves;
        String code = reserves.id;
        String label = reserves.getCode();
        // The slot's level is used directly as the confirm button's visibility value.
        confirmButton.setVisibility(reserves.getLevel());
        confirmButton.setText(reserves.getLabel());
        ViewStyleUtils.applyButtonColors(confirmButton, reserves, false);
        AdSlot loans = otConfig.order.loans;
        ViewStyleUtils.applyButtonStyle(acceptButton, loans);
        AdSlot holds = otConfig.order.holds;
        ViewStyleUtils.applyButtonStyle(rejectButton, holds);
        mainLayout.setBackgroundColor(Color.parseColor(backgroundColor));

        buttonLayout.setBackgroundColor(Color.parseColor(backgroundColor));


        sdkList.setBackgroundColor(Color.parseColor(otConfig.order.audit.id));
        divider.setBackgroundColor(Color.parseColor(textColor));
        logoDivider.setBackgroundColor(Color.parseColor(textColor));
        titleView.setTextColor(Color.parseColor(textColor));
        if (!ConsentPrefsUtil.isBlank(otConfig.order.reserves.type)) {
            ViewStyleUtils.applyConsentButtonStyle(false, alphaAFButton, otConfig, StringDecoder.decode("5gGP"), false);
            ViewStyleUtils.applyConsentButtonStyle(false, alphaGLButton, otConfig, StringDecoder.decode("5gGP"), false);
            ViewStyleUtils.applyConsentButtonStyle(false, alphaMRButton, otConfig, StringDecoder.decode("5gGP"), false);
            ViewStyleUtils.applyConsentButtonStyle(false, alphaSZButton, otConfig, StringDecoder.decode("5gGP"), false);
        } else {
            applyColors(alphaAFButton, code, label);
            applyColors(alphaGLButton, code, label);
            applyColors(alphaMRButton, code, label);
            applyColors(alphaSZButton, code, label);
        }
        ViewStyleUtils.applyImageTint(false, reserves, backButton);
        tintFilterIcon(false, filterIcon);
        if (otConfig.order.ledger.isEnabled()) {
            // Stored flags decide between the bundled logo and loading it from its URL
            Context context = hostActivity;
            String prefsName = StringDecoder.decode("5gC4");
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
            String prefsNamePrefix = StringDecoder.decode("5gC5");
            String prefsNameSuffix = StringDecoder.decode("5gCR");
            SharedPreferences flagPreferences = context.getSharedPreferences(prefsNamePrefix.concat(prefsNameSuffix), 0);
            String flagKey = StringDecoder.decode("5gCf");
            // A stored flag decides whether reads go through a DualSharedPreferences wrapping the
            // plain store, seeded with a stored value or the decoded default.
            boolean useDualPreferences = BoolPrefsReader.getBooleanPref(Boolean.FALSE, flagPreferences, flagKey);
            String defaultValue = StringDecoder.decode("5gCG");
            String valueKey = StringDecoder.decode("5gCC");
            SharedPreferences preferences = sharedPreferences;
            if (useDualPreferences) {
                preferences = new DualSharedPreferences(context, sharedPreferences, sharedPreferences.getString(valueKey, defaultValue));
            }
            // When this stored boolean is false the logo may be loaded from its URL; when true the
            // provider's logo is used directly.
            if (!preferences.getBoolean(StringDecoder.decode("5gCv"), false)) {
                Context context2 = hostActivity;
                // The same preferences lookup and wrapping are repeated on fresh instances from
                // the same context.
                SharedPreferences sharedPreferences2 = context2.getSharedPreferences(prefsName, 0);
                SharedPreferences preferences2 = sharedPreferences2;
                if (BoolPrefsReader.getBooleanPref(Boolean.FALSE, context2.getSharedPreferences(prefsNamePrefix.concat(prefsNameSuffix), 0), flagKey)) {
                    preferences2 = new DualSharedPreferences(context2, sharedPreferences2, sharedPreferences2.getString(valueKey, defaultValue));
                }
                boolean isConnected = true;
                // Connectivity is checked only when this stored flag is set; otherwise isConnected
                // stays true and loading from the URL is always attempted.
                if (preferences2.getBoolean(StringDecoder.decode("5gCF"), false)) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) hostActivity.getSystemService(StringDecoder.decode("5gCM"));
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    // A null active network counts as offline, and the result is logged before it
                    // is used.
                    isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
                    ConsentLogHelper.logBoolean(StringDecoder.decode("5gCx"), isConnected, StringDecoder.decode("5gCp"), Log.INFO);
                }
                if (!isConnected) {
                    if (logoProvider != null && logoProvider.getPcLogo() != null) {
                        logoView.setImageDrawable(logoProvider.getPcLogo());
                    }
                } else {
                    String logoUrl = otConfig.order.ledger.getValue();
                    String cachedHtml = null;
                    try {
                        // A malformed URL is logged and cachedHtml stays null, yet ImageLoader
                        // still receives the raw URL with the bundled ic_ot drawable.
                        cachedHtml = HtmlLoader.fetch(new LinkTarget.DeepLinkUrl(new URL(logoUrl)));
                    } catch (MalformedURLException e) {
                        Logger2.log(StringDecoder.decode("5gCy"), Log.ERROR, StringDecoder.decode("5gCZ") + e.getMessage());
                    }
                    ImageLoader.loadImage(R.drawable.ic_ot, 10000, logoView, cachedHtml, logoUrl, StringDecoder.decode("5gCe"));
                }
            } else {
                if (logoProvider != null && logoProvider.getPcLogo() != null) {
                    logoView.setImageDrawable(logoProvider.getPcLogo());
                }
            }
        } else {
            // With the logo disabled, both the logo and its divider are removed from the layout.
            logoView.setVisibility(View.GONE);
            logoDivider.setVisibility(View.GONE);
        }
        titleView.setText(uiData.title);
        // Each next-focus-up points at the view itself, so D-pad up does not move focus off these
        // controls.
        alphaAFButton.setNextFocusUpId(R.id.ot_tv_alphabet_a_f_sdk);
        alphaGLButton.setNextFocusUpId(R.id.ot_tv_alphabet_g_l_sdk);
        alphaMRButton.setNextFocusUpId(R.id.ot_tv_alphabet_m_r_sdk);
        alphaSZButton.setNextFocusUpId(R.id.ot_tv_alphabet_s_z_sdk);
        backButton.setNextFocusUpId(R.id.ot_sdk_back_tv);
        // The adapter starts with the current purpose group ids, which are empty on a new
        // instance, so the first list has no purpose filter.
        adapter = new VendorListAdapter2(getContext(), this, customGroupIds);
        List<JSONObject> vendors = adapter.loadVendors();
        sdkList.setAdapter(adapter);
        // A GONE slot level still makes the icon only INVISIBLE, so it keeps its place in the
        // layout.
        if (View.GONE == uiData.slot.level) {
            filterIcon.setVisibility(View.INVISIBLE);
        } else {
            filterIcon.setVisibility(View.VISIBLE);
        }
        // The first vendor opens in the detail pane right away; an empty list leaves
        // detailFragment null.
        if (vendors != null && !vendors.isEmpty()) {
            JSONObject firstVendor = vendors.get(0);
            SdkConsentFragment fragment = new SdkConsentFragment();
            Bundle args = new Bundle();
            args.putString(StringDecoder.decode("5gC2"), StringDecoder.decode("5gCn"));
            fragment.setArguments(args);
            fragment.listener = this;
            fragment.sdkJson = firstVendor;
            fragment.eventListener = settings;
            fragment.consentStorage = consentManager;
            detailFragment = fragment;
            showDetail(fragment);
        }
        return rootView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (view.getId() == R.id.tv_btn_sdk_confirm) {
            ViewStyleUtils.applyButtonColors(confirmButton, otConfig.order.reserves, hasFocus);
        }
        if (view.getId() == R.id.tv_btn_sdk_reject) {
            ViewStyleUtils.applyButtonColors(rejectButton, otConfig.order.holds, hasFocus);
        }
        if (view.getId() == R.id.tv_btn_sdk_accept) {
            ViewStyleUtils.applyButtonColors(acceptButton, otConfig.order.loans, hasFocus);
        }
        if (view.getId() == R.id.ot_tv_alphabet_a_f_sdk) {
            applyFocusStyle(alphaAFButton, otConfig.order.reserves, hasFocus);
        }
        if (view.getId() == R.id.ot_tv_alphabet_g_l_sdk) {
            applyFocusStyle(alphaGLButton, otConfig.order.reserves, hasFocus);
        }
        if (view.getId() == R.id.ot_tv_alphabet_m_r_sdk) {
            applyFocusStyle(alphaMRButton, otConfig.order.reserves, hasFocus);
        }
        if (view.getId() == R.id.ot_tv_alphabet_s_z_sdk) {
            applyFocusStyle(alphaSZButton, otConfig.order.reserves, hasFocus);
        }
        if (view.getId() == R.id.ot_sdk_tv_filter) {
            tintFilterIcon(hasFocus, filterIcon);
        }
        if (view.getId() == R.id.ot_sdk_back_tv) {
            ViewStyleUtils.applyImageTint(hasFocus, otConfig.order.reserves, backButton);
        }
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {

        if (view.getId() == R.id.ot_sdk_back_tv) {
            if (ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Back and confirm reconcile group consents before notifying the dialog, so the
                // dialog acts on updated purpose states.
                syncPurposeConsents();

                ((TvConsentDialog) listener).handleAction(23);
            }
        }
        if (view.getId() == R.id.tv_btn_sdk_confirm) {
            if (ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                syncPurposeConsents();

                ((TvConsentDialog) listener).handleAction(43);
            }
        }

        // For the bottom buttons, mapped code 25 is always consumed: it focuses the consent card
        // when visible, else a non-blank description, else nothing; detailFragment must be
        // non-null when detailFocusEnabled is true.
        if (view.getId() == R.id.tv_btn_sdk_accept || view.getId() == R.id.tv_btn_sdk_reject || view.getId() == R.id.tv_btn_sdk_confirm) {
            if (ViewStyleUtils.mapKeyEvent(keyCode, event) == 25) {
                if (detailFocusEnabled) {
                    View targetView;
                    if (detailFragment.consentCard.getVisibility() == View.VISIBLE) {
                        targetView = detailFragment.consentCard;
                    } else {
                        // The description is made focusable in touch mode before its text is
                        // checked, even when it then turns out blank.
                        detailFragment.descriptionText.setFocusableInTouchMode(true);
                        if (!ConsentPrefsUtil.isBlank(detailFragment.descriptionText.getText().toString())) {
                            targetView = detailFragment.descriptionText;
                        } else {
                            return true;
                        }
                    }
                    targetView.requestFocus();
                } else {
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        }

        // Accept and reject notify the dialog but do not return true, so the event falls through
        // to the final check and may be returned unconsumed.
        if (view.getId() == R.id.tv_btn_sdk_accept) {
            if (ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                ((TvConsentDialog) listener).handleAction(41);

            }
        }
        if (view.getId() == R.id.tv_btn_sdk_reject) {
            if (ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                ((TvConsentDialog) listener).handleAction(42);
            }
        }
        if (view.getId() == R.id.ot_sdk_tv_filter) {
            // Opens the purpose filter in the detail container with the current group ids and this
            // fragment as callback, so the choice comes back through updateFilter.
            if (ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                List<String> filter = this.customGroupIds;
                PurposeFilterFragment filterFragment = new PurposeFilterFragment();
                Bundle args = new Bundle();
                String argFilter = StringDecoder.decode("5gCQ");
                String trueVal = StringDecoder.decode("5gC9");
                args.putString(argFilter, trueVal);
                filterFragment.setArguments(args);
                filterFragment.selectedFilters = filter;
                filterFragment.listener = this;
                getChildFragmentManager().beginTransaction().replace(R.id.ot_sdk_detail_container, filterFragment).addToBackStack(null).commit();
            }
        }
        if (view.getId() == R.id.ot_tv_alphabet_a_f_sdk) {
            // Each letter button toggles its own filter key; after the toggle the event still
            // falls through to the final check.
            if (ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                toggleFilter(alphaAFButton, StringDecoder.decode("5gC3"));
            }
        }
        if (view.getId() == R.id.ot_tv_alphabet_g_l_sdk) {
            if (ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                toggleFilter(alphaGLButton, StringDecoder.decode("5gCq"));
            }
        }
        if (view.getId() == R.id.ot_tv_alphabet_m_r_sdk) {
            if (ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                toggleFilter(alphaMRButton, StringDecoder.decode("5gCX"));
            }
        }
        if (view.getId() == R.id.ot_tv_alphabet_s_z_sdk) {
            if (ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                toggleFilter(alphaSZButton, StringDecoder.decode("5gCr"));
            }
        }
        // Mapped code 23 from any control notifies the dialog and is consumed; unlike the
        // back-button branch, this path does not call syncPurposeConsents first.
        if (ViewStyleUtils.mapKeyEvent(keyCode, event) == 23) {
            ((TvConsentDialog) listener).handleAction(23);
            return true;
        }
        return false;
    }

    /**
     * Declares no methods; onKey reaches the dialog by casting the stored listener to
     * TvConsentDialog.
     */
    public interface Listener {
    }
}
