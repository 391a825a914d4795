/*
 * Builds a TV vendor screen: onCreateView inflates and themes the layout, loads the logo, and
 * shows the current tab's vendors in one RecyclerView, through either a VendorGroupAdapter or a
 * VendorListAdapter, opening the first vendor's detail in the child container
 * ot_vl_detail_container. D-pad keys reach onKey, which switches tabs, toggles the four alphabet
 * filters, opens the purpose filter, or forwards actions to the callback cast to TvConsentDialog,
 * while onFocusChange restyles whichever control gained or lost focus. The shared state is
 * currentTab, which every list and detail branch checks, and the filter state in selectedFilters,
 * lastSelectedFilter, filterMap and hasVendorFilter. onCreate must run before onCreateView, and
 * vendorRepository, dataProvider and callback are never assigned here, so they must be set from
 * outside beforehand.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.purposefilter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import com.valvatec.preferences.sdk.R;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ViewStyleUtils;
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.ImageLoader;
import app.privacy.consent.sdk.UI.tv.strings.AppConfig;
import app.privacy.consent.sdk.UI.tv.strings.ThemeConfig;
import garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.vendors.VendorGroupAdapter;
import garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.vendors.VendorListAdapter;
import app.sdk.core.common.UI.model.AdSlot;
import app.sdk.core.common.UI.model.Details;
import app.sdk.core.common.UI.model.SdkConfig;
import privacy.cmp.sdk.core.internal.BooleanUtils;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import privacy.cmp.sdk.core.internal.events.EventDispatcher;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.BoolPrefsReader;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentLogHelper;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.JsonErrorLogger;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SafeLogger;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;
import com.app.privacy.sdk.internal.storage.SharedStore;
import com.valvatec.consent.sdk.api.ConsentManager;
import com.valvatec.consent.sdk.api.vendor.PreferenceView;
import garveRix.aZter5.bhcXJ5.jqP025.links.HtmlLoader;
import garveRix.aZter5.bhcXJ5.jqP025.links.LinkTarget;
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider;

/**
 * TV screen with two vendor tabs, the vendor list of the selected tab and
 * alphabet and purpose filters for that list.
 */
public class VendorListTvFragment extends Fragment implements VendorListAdapter.NavigationHost, VendorDetailsFragment.DetailsCallback, PurposeFilterFragment2.FilterListener, View.OnKeyListener, View.OnFocusChangeListener, VendorDetailFragment.OnVendorActionListener, VendorGroupAdapter.VendorGroupListener {
    public RecyclerView vendorRecyclerView;
    public Button iabTabButton;
    public Button googleTabButton;
    public RelativeLayout headerLayout;
    public LinearLayout buttonLayout;
    public ImageView logoView;
    public View listDivider;
    public ImageView backIcon;
    public View logoDivider;
    public TextView titleView;
    public Button confirmButton;
    public Button acceptButton;
    public Button rejectButton;
    public ImageView filterIcon;
    /**
     * Purpose filter selections. The same map object is handed to PurposeFilterFragment2 as its
     * selections and to each new VendorGroupAdapter, and setVendorFilter replaces it with the map
     * it receives; a non-empty map makes tintFilterIcon use the active color.
     */
    public Map<String, String> filterMap = new HashMap<>();

    public FragmentActivity activity;
    /**
     * Never assigned in this class; it must be set before onCreateView, since showIabVendors,
     * showGoogleVendors and showVendorDetail read vendor lists and details from it without a null
     * check.
     */
    public ConsentManager vendorRepository;
    /**
     * Never assigned here either; it is passed to both adapters and filters the first tab's vendor
     * list when a purpose filter is on, so it must be set before a list is shown.
     */
    public PreferenceView dataProvider;
    public ThemeConfig uiConfig;
    /**
     * Decides which tab is live: onCreateView shows a list only when it equals one of two literal
     * tab names, and onKey, showVendorDetail, toggleFilter, moveFocusToDetail and
     * refreshVendorList compare it with their own keys read through StringDecoder.
     */
    public String currentTab = StringDecoder.decode("5g5N");
    public AppConfig appConfig;
    /**
     * Optional; each use checks both the provider and its getPcLogo() for null before setting the
     * logo.
     */
    public PcLogoProvider pcLogoProvider;
    public Button alphabetAfButton;
    public Button alphabetGlButton;
    public Button alphabetMrButton;
    public Button alphabetSzButton;
    /**
     * Never assigned in this class; a null value makes every key branch that forwards an action
     * throw NullPointerException.
     */
    public TabCallback callback;
    /**
     * False until moveFocusToDetail runs; while false, the accept, reject and confirm key branch
     * in onKey only redraws the current adapter instead of moving focus into the detail pane.
     */
    public boolean initialized;
    /**
     * Handed unchanged to each detail fragment that showVendorDetail creates; never assigned here.
     */
    public EventDispatcher vendorDetailsCache;
    /**
     * Last VendorDetailsFragment built by showVendorDetail; onKey and moveFocusToDetail use it to
     * request data and focus in the detail pane.
     */
    public VendorDetailsFragment vendorDetailFragment;
    /**
     * Last VendorDetailFragment built by showVendorDetail; its privacyNoticeTv and consentCard are
     * the focus targets of onKey and onLifecycleChanged.
     */
    public VendorDetailFragment purposeDetailFragment;
    /**
     * Rebuilt on each showIabVendors call; toggleFilter, setVendorFilter and one onKey branch use
     * it without a null check, so showIabVendors must have run first.
     */
    public VendorGroupAdapter iabAdapter;
    /**
     * Starts false and is true only while the map last given to setVendorFilter is non-empty; it
     * makes showIabVendors and setVendorFilter pick the first vendor from the purpose-filtered
     * list rather than the full one.
     */
    public boolean hasVendorFilter;
    /**
     * Null until showGoogleVendors runs; refreshVendorList and onKey check for that, toggleFilter
     * does not.
     */
    public VendorListAdapter googleAdapter;
    /**
     * Alphabet filters now on, in the order they were turned on; toggleFilter hands this same list
     * object to the current adapter, so clearSelection also empties the list the adapter holds.
     */
    public ArrayList<String> selectedFilters;
    /**
     * Most recently turned-on filter that is still selected, or a fixed default when none is;
     * focusSelectedFilter uses it to choose which alphabet button gets focus.
     */
    public String lastSelectedFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept because onCreateView uses it as the Context for inflation theming, preferences and
        // the connectivity service.
        activity = getActivity();
        uiConfig = ThemeConfig.getInstance();
        appConfig = AppConfig.getInstance();
        // Created before any view exists, because toggleFilter, clearSelection and isFilterActive
        // all read it.
        selectedFilters = new ArrayList<>();
        lastSelectedFilter = StringDecoder.decode("5gRL");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView;
        // When shouldShowBanner is true the layout is inflated through an AppCompat Light
        // NoActionBar theme wrapper so its widgets take that theme; otherwise the host activity's
        // theme applies. The layout is the same in both cases.
        if (ConsentPrefsUtil.shouldShowBanner(activity)) {
            final Context themedContext = new ContextThemeWrapper(activity, R.style.Theme_AppCompat_Light_NoActionBar);
            rootView = inflater.cloneInContext(themedContext).inflate(R.layout.ot_vendor_list_tvfragment, container, false);
        } else {
            rootView = inflater.inflate(R.layout.ot_vendor_list_tvfragment, container, false);
        }

        vendorRecyclerView = rootView.findViewById(R.id.tv_grp_list);
        // Declares that adapter changes never resize the RecyclerView itself, so item updates need
        // not re-measure the parent layout.
        vendorRecyclerView.setHasFixedSize(true);
        vendorRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        headerLayout = rootView.findViewById(R.id.tv_vl_main_lyt);
        buttonLayout = rootView.findViewById(R.id.tv_btn_vl_layout);
        logoView = rootView.findViewById(R.id.ot_vl_logo);
        listDivider = rootView.findViewById(R.id.ot_vl_list_div_tv);
        backIcon = rootView.findViewById(R.id.ot_vl_back);
        logoDivider = rootView.findViewById(R.id.vl_logo_div);
        titleView = rootView.findViewById(R.id.tv_vl_title);
        confirmButton = rootView.findViewById(R.id.tv_btn_vl_confirm);
        acceptButton = rootView.findViewById(R.id.tv_btn_vl_accept);
        rejectButton = rootView.findViewById(R.id.tv_btn_vl_reject);
        filterIcon = rootView.findViewById(R.id.ot_vl_tv_filter);
        alphabetAfButton = rootView.findViewById(R.id.ot_tv_alphabet_a_f);
        alphabetGlButton = rootView.findViewById(R.id.ot_tv_alphabet_g_l);
        alphabetMrButton = rootView.findViewById(R.id.ot_tv_alphabet_m_r);
        alphabetSzButton = rootView.findViewById(R.id.ot_tv_alphabet_s_z);
        iabTabButton = rootView.findViewById(R.id.tv_iab_tab);
        googleTabButton = rootView.findViewById(R.id.tv_google_tab);

        // Every focusable control sends keys and focus changes to this fragment, and onKey and
        // onFocusChange tell them apart by view id; a control added to the layout needs both
        // listeners and a branch in each method.
        backIcon.setOnKeyListener(this);
        rejectButton.setOnKeyListener(this);
        acceptButton.setOnKeyListener(this);
        confirmButton.setOnKeyListener(this);
        filterIcon.setOnKeyListener(this);
        alphabetAfButton.setOnKeyListener(this);
        alphabetGlButton.setOnKeyListener(this);
        alphabetMrButton.setOnKeyListener(this);
        alphabetSzButton.setOnKeyListener(this);
        iabTabButton.setOnKeyListener(this);
        googleTabButton.setOnKeyListener(this);


        backIcon.setOnFocusChangeListener(this);
        rejectButton.setOnFocusChangeListener(this);
        acceptButton.setOnFocusChangeListener(this);
        confirmButton.setOnFocusChangeListener(this);
        filterIcon.setOnFocusChangeListener(this);
        alphabetAfButton.setOnFocusChangeListener(this);
        alphabetGlButton.setOnFocusChangeListener(this);
        alphabetMrButton.setOnFocusChangeListener(this);
        alphabetSzButton.setOnFocusChangeListener(this);
        iabTabButton.setOnFocusChangeListener(this);
        googleTabButton.setOnFocusChangeListener(this);

        String bgColor = uiConfig.getBackgroundColor();
        String textColor = uiConfig.getTextColor();
        // The reserves slot gives the default background (id) and text (getCode()) colors of the
        // alphabet and tab buttons; its network, placement and type fields drive the focused
        // styling in updateButtonFocus and applyButtonFocus.
        AdSlot alfaFilterSlot = uiConfig.order.reserves;
        String btnFocusBgColor = alfaFilterSlot.id;
        String btnFocusTxtColor = alfaFilterSlot.getCode();

        // setVisibility takes the slot level as is, so it must hold one of View.VISIBLE, INVISIBLE
        // or GONE.
        confirmButton.setVisibility(alfaFilterSlot.getLevel());
        confirmButton.setText(alfaFilterSlot.getLabel());
        ViewStyleUtils.resetButtonStyle(confirmButton, alfaFilterSlot, false);
        AdSlot accept = uiConfig.order.loans;
        ViewStyleUtils.applyButtonStyle(acceptButton, accept);
        AdSlot reject = uiConfig.order.holds;
        ViewStyleUtils.applyButtonStyle(rejectButton, reject);
        // Color.parseColor throws on a string it cannot read, which would abort onCreateView
        // before the view is returned.
        headerLayout.setBackgroundColor(Color.parseColor(bgColor));
        buttonLayout.setBackgroundColor(Color.parseColor(bgColor));
        vendorRecyclerView.setBackgroundColor(Color.parseColor(uiConfig.order.audit.id));
        listDivider.setBackgroundColor(Color.parseColor(textColor));
        logoDivider.setBackgroundColor(Color.parseColor(textColor));
        titleView.setTextColor(Color.parseColor(textColor));

        // Paints the alphabet and tab buttons in their unfocused colors before any focus event;
        // later focus changes restyle them one at a time.
        applyHeaderColors(btnFocusBgColor, btnFocusTxtColor);
        ViewStyleUtils.applyImageTint(false, alfaFilterSlot, backIcon);
        // Starts unfocused, so the icon gets the active-filter color when filterMap already has
        // entries and the default color otherwise.
        tintFilterIcon(false, filterIcon);

        String profileKey = StringDecoder.decode("5gRa");
        String flagKey = StringDecoder.decode("5gRg");
        String storeName = StringDecoder.decode("5gRU");
        String prefsName = StringDecoder.decode("5gRd");
        String defaultValue = StringDecoder.decode("5gRh");

        // Labeled block so the offline path can skip the remote logo load with break logo; when
        // the ledger slot is disabled the logo and its divider are hidden instead.
        logo:
        if (uiConfig.order.ledger.isEnabled()) {
            SharedPreferences basePrefs = activity.getSharedPreferences(prefsName, 0);
            String prefsPrefix = StringDecoder.decode("5gRu");
            // Reads through a DualSharedPreferences built over basePrefs and the profile id stored
            // under profileKey when the boolean flagKey in the separate store is true; otherwise
            // reads basePrefs directly.
            SharedPreferences activePrefs = BoolPrefsReader.getBooleanPref(Boolean.FALSE, activity.getSharedPreferences(prefsPrefix.concat(storeName), 0), flagKey) ? new DualSharedPreferences(activity, basePrefs, basePrefs.getString(profileKey, defaultValue)) : basePrefs;

            // When this stored boolean is true the provider's logo is used directly; when false
            // the logo is loaded from the ledger URL, subject to the connectivity check below.
            if (!activePrefs.getBoolean(StringDecoder.decode("5gRH"), false)) {
                basePrefs = activity.getSharedPreferences(prefsName, 0);
                activePrefs = BoolPrefsReader.getBooleanPref(Boolean.FALSE, activity.getSharedPreferences(prefsPrefix.concat(storeName), 0), flagKey) ? new DualSharedPreferences(activity, basePrefs, basePrefs.getString(profileKey, defaultValue)) : basePrefs;

                // A second stored boolean gates a connectivity check; only when it is true can a
                // missing network stop the remote load.
                if (activePrefs.getBoolean(StringDecoder.decode("5gRc"), false)) {
                    ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(StringDecoder.decode("5gRV"));
                    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

                    // getActiveNetworkInfo returns null when there is no active network, which
                    // counts as not connected.
                    boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();

                    ConsentLogHelper.logBoolean(StringDecoder.decode("5gR8"), isConnected, StringDecoder.decode("5gRO"), 4);

                    if (!isConnected) {
                        // Offline, the provider's logo is used if there is one and the block is
                        // left without calling ImageLoader; with no provider logo the view keeps
                        // what the layout set.
                        if (pcLogoProvider != null && pcLogoProvider.getPcLogo() != null) {
                            logoView.setImageDrawable(pcLogoProvider.getPcLogo());
                        }
                        break logo;
                    }
                }

                String logoUrl = uiConfig.order.ledger.getValue();
                String resId = null;
                try {
                    // A malformed URL is logged and leaves resId null; loadImage below is still
                    // called with the null resId and the raw URL string.
                    resId = HtmlLoader.fetch(new LinkTarget.DeepLinkUrl(new URL(logoUrl)));
                } catch (MalformedURLException e) {
                    final String logMsg = StringDecoder.decode("5gRA") + e.getMessage();
                    Logger2.log(StringDecoder.decode("5gRm"), 6, logMsg);
                }
                ImageLoader.loadImage(R.drawable.ic_ot, 10000, logoView, resId, logoUrl, StringDecoder.decode("5gRW"));
            } else {
                if (pcLogoProvider != null && pcLogoProvider.getPcLogo() != null) {
                    logoView.setImageDrawable(pcLogoProvider.getPcLogo());
                }
            }
        } else {
            logoView.setVisibility(View.GONE);
            logoDivider.setVisibility(View.GONE);
        }

        try {
            SdkConfig sdkConfig = appConfig.sdkConfig;
            String titleTxt;
            // Falls back to defaultValue when there is no sdkConfig or its header title is null;
            // the assignment inside the condition keeps the title when both checks pass.
            if (sdkConfig == null || (titleTxt = sdkConfig.videoConfig.header.title) == null) {
                titleTxt = defaultValue;
            }
            titleView.setText(titleTxt);

            SharedPreferences basePrefs = activity.getSharedPreferences(prefsName, 0);
            SharedStore sharedStore = new SharedStore(activity, storeName);

            // Same preference choice as for the logo, read through SharedStore: the flag is stored
            // as a string, and only a value BooleanUtils.isTrue accepts selects
            // DualSharedPreferences.
            String flagValue = sharedStore.getPrefs().getString(flagKey, Boolean.FALSE.toString());

            SharedPreferences resolvedPrefs = BooleanUtils.isTrue(flagValue) ? new DualSharedPreferences(activity, basePrefs, basePrefs.getString(profileKey, defaultValue)) : basePrefs;

            // Both tabs are shown only when this stored boolean is true; otherwise both are
            // hidden.
            if (resolvedPrefs.getBoolean("OT_GOOGLE_VENDORS_ENABLED_STATE", false)) {
                iabTabButton.setVisibility(View.VISIBLE);
                googleTabButton.setVisibility(View.VISIBLE);
            } else {
                iabTabButton.setVisibility(View.GONE);
                googleTabButton.setVisibility(View.GONE);

                // With the tabs gone, each alphabet button and the back icon name themselves as
                // their next focus upward, so pressing up leaves focus where it is.
                alphabetAfButton.setNextFocusUpId(R.id.ot_tv_alphabet_a_f);
                alphabetGlButton.setNextFocusUpId(R.id.ot_tv_alphabet_g_l);
                alphabetMrButton.setNextFocusUpId(R.id.ot_tv_alphabet_m_r);
                alphabetSzButton.setNextFocusUpId(R.id.ot_tv_alphabet_s_z);
                backIcon.setNextFocusUpId(R.id.ot_vl_back);
            }

            iabTabButton.setText(uiConfig.iabTabLabel);
            googleTabButton.setText(uiConfig.googleTabLabel);
            // Compared ignoring case; when currentTab matches neither value, no list or detail is
            // shown until a tab key is pressed.
            if ("iab".equalsIgnoreCase(currentTab)) {
                showIabVendors();
            }
            if ("google".equalsIgnoreCase(currentTab)) {
                showGoogleVendors();
            }

        } catch (JSONException e) {
            // A JSONException while showing a list is only logged, and the partly set-up view is
            // still returned.
            ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5gRw")), StringDecoder.decode("5gRJ"), 6);
        }
        return rootView;
    }

    @Override
    public void onFocusChange(View view, boolean isFocused) {
        // Each control is matched by id: the action buttons use their own slots, while the
        // alphabet buttons, the tabs and the back icon share the reserves slot. The ids are
        // distinct, so at most one branch runs per event.
        if (view.getId() == R.id.tv_btn_vl_confirm) {
            ViewStyleUtils.applyButtonColors(confirmButton, uiConfig.order.reserves, isFocused);
        }
        if (view.getId() == R.id.tv_btn_vl_reject) {
            ViewStyleUtils.applyButtonColors(rejectButton, uiConfig.order.holds, isFocused);
        }
        if (view.getId() == R.id.tv_btn_vl_accept) {
            ViewStyleUtils.applyButtonColors(acceptButton, uiConfig.order.loans, isFocused);
        }
        if (view.getId() == R.id.ot_tv_alphabet_a_f) {
            // Alphabet buttons go through applyButtonFocus, which decides from selectedFilters and
            // the button text whether to keep the active color once focus leaves; the tabs use
            // updateButtonFocus, which relies on isSelected.
            applyButtonFocus(alphabetAfButton, uiConfig.order.reserves, isFocused);
        }
        if (view.getId() == R.id.ot_tv_alphabet_g_l) {
            applyButtonFocus(alphabetGlButton, uiConfig.order.reserves, isFocused);
        }
        if (view.getId() == R.id.ot_tv_alphabet_m_r) {
            applyButtonFocus(alphabetMrButton, uiConfig.order.reserves, isFocused);
        }
        if (view.getId() == R.id.ot_tv_alphabet_s_z) {
            applyButtonFocus(alphabetSzButton, uiConfig.order.reserves, isFocused);
        }
        if (view.getId() == R.id.tv_google_tab) {
            updateButtonFocus(googleTabButton, uiConfig.order.reserves, isFocused);
        }
        if (view.getId() == R.id.tv_iab_tab) {
            updateButtonFocus(iabTabButton, uiConfig.order.reserves, isFocused);
        }
        if (view.getId() == R.id.ot_vl_tv_filter) {
            tintFilterIcon(isFocused, filterIcon);
        }
        if (view.getId() == R.id.ot_vl_back) {
            ViewStyleUtils.applyImageTint(isFocused, uiConfig.order.reserves, backIcon);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        String googleTabKey = StringDecoder.decode("5gRb");
        String iabTabKey = StringDecoder.decode("5gRk");
        String logTag = StringDecoder.decode("5gRB");
        // These branches require callback to be the TvConsentDialog, since it is cast
        // before each call.
        if (view.getId() == R.id.ot_vl_back && ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            ((TvConsentDialog) callback).handleAction(23);
        }
        if (view.getId() == R.id.tv_btn_vl_confirm && ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            ((TvConsentDialog) callback).handleAction(33);
        }
        // From the action buttons, hand focus to the detail pane or refresh the list if it has not taken focus yet
        if ((view.getId() == R.id.tv_btn_vl_accept || view.getId() == R.id.tv_btn_vl_reject || view.getId() == R.id.tv_btn_vl_confirm) && ViewStyleUtils.mapKeyEvent(keyCode, event) == 25) {
            if (initialized) {
                if (iabTabKey.equalsIgnoreCase(currentTab)) {
                    if (vendorDetailFragment != null) {
                        vendorDetailFragment.requestDataAndFocus();
                    }
                }
                if (googleTabKey.equalsIgnoreCase(currentTab)) {
                    if (purposeDetailFragment != null) {
                        if (purposeDetailFragment.privacyNoticeTv != null
                && !ConsentPrefsUtil.isBlank(purposeDetailFragment.privacyNoticeTv.getText().toString())) {
              // Focuses the privacy-notice text when it has non-blank text, otherwise the consent
              // card; onLifecycleChanged makes the same choice after a resume.
              purposeDetailFragment.privacyNoticeTv.requestFocus();
            } else if (purposeDetailFragment.consentCard != null) {
              purposeDetailFragment.consentCard.requestFocus();
            }
                    }
                }
            } else {
                if (iabTabKey.equalsIgnoreCase(currentTab)) {
                    // No null check here, so the first tab's adapter must exist whenever
                    // currentTab selects it.
                    iabAdapter.notifyDataSetChanged();
                }
                if (googleTabKey.equalsIgnoreCase(currentTab)) {
                    if (googleAdapter != null) {
                        googleAdapter.notifyDataSetChanged();
                    }
                }
            }
            return true;
        }
        if (view.getId() == R.id.tv_btn_vl_accept && ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            ((TvConsentDialog) callback).handleAction(31);
        }
        if (view.getId() == R.id.tv_btn_vl_reject && ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            ((TvConsentDialog) callback).handleAction(32);
        }
        if (view.getId() == R.id.ot_vl_tv_filter && ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Opens a fresh PurposeFilterFragment2 in the detail container and pushes it on the
            // back stack; it gets filterMap by reference and this fragment as its listener.
            PurposeFilterFragment2 purposeFilterTvFragment = new PurposeFilterFragment2();

            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode("5gRI"), StringDecoder.decode("5gRj"));
            purposeFilterTvFragment.setArguments(bundle);

            purposeFilterTvFragment.listener = this;
            purposeFilterTvFragment.selections = filterMap;
            getChildFragmentManager().beginTransaction().replace(R.id.ot_vl_detail_container, purposeFilterTvFragment).addToBackStack(null).commit();
        }
        if (view.getId() == R.id.ot_tv_alphabet_a_f && ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Each alphabet button toggles its own filter key; toggleFilter updates the list, the
            // button style and the current adapter.
            toggleFilter(alphabetAfButton, StringDecoder.decode("5gRz"));
        }
        if (view.getId() == R.id.ot_tv_alphabet_g_l && ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            toggleFilter(alphabetGlButton, StringDecoder.decode("5gRT"));
        }
        if (view.getId() == R.id.ot_tv_alphabet_m_r && ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            toggleFilter(alphabetMrButton, StringDecoder.decode("5gR7"));
        }
        if (view.getId() == R.id.ot_tv_alphabet_s_z && ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            toggleFilter(alphabetSzButton, StringDecoder.decode("5gRi"));
        }
        if (view.getId() == R.id.tv_iab_tab && ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            try {
                // currentTab is set first because clearSelection, showIabVendors and
                // showVendorDetail branch on it; afterwards the other tab is restyled as unfocused
                // and the header buttons get the reserves colors again.
                currentTab = iabTabKey;
                clearSelection();
                showIabVendors();
                updateButtonFocus(googleTabButton, uiConfig.order.reserves, false);
                AdSlot alfaSlot = uiConfig.order.reserves;
                applyHeaderColors(alfaSlot.id, alfaSlot.getCode());
            } catch (JSONException e) {
                SafeLogger.logException(StringDecoder.decode("5gRs"), e, logTag, 6);
            }
        }
        if (view.getId() == R.id.tv_google_tab && ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            try {
                // Same order for the second tab: set currentTab, clear the alphabet filters,
                // rebuild the list, then restyle the first tab as unfocused.
                currentTab = googleTabKey;
                clearSelection();
                showGoogleVendors();
                updateButtonFocus(iabTabButton, uiConfig.order.reserves, false);
                AdSlot alfaSlot2 = uiConfig.order.reserves;
                applyHeaderColors(alfaSlot2.id, alfaSlot2.getCode());
            } catch (JSONException e) {
                SafeLogger.logException(StringDecoder.decode("5gRl"), e, logTag, 6);
            }
        }
        // Checked for every view after all branches above, none of which return; so a key they
        // handled still ends here, and the method returns false, leaving the event to the system,
        // unless mapKeyEvent gave 23.
        if (ViewStyleUtils.mapKeyEvent(keyCode, event) == 23) {
            ((TvConsentDialog) callback).handleAction(23);
            return true;
        }
        return false;
    }

    public void showIabVendors() throws JSONException {
        // A new adapter is built on every call from the current filter map and hasVendorFilter,
        // and reloadVendorList runs before it is attached.
        iabAdapter = new VendorGroupAdapter(dataProvider, this, vendorRepository, hasVendorFilter, filterMap);
        iabAdapter.reloadVendorList();
        vendorRecyclerView.setAdapter(iabAdapter);

        // A slot level of 8 makes the filter icon INVISIBLE, keeping its space; any other level
        // shows it. The second tab always hides it.
        if (8 == appConfig.slot.level) {
            filterIcon.setVisibility(View.INVISIBLE);
        } else {
            filterIcon.setVisibility(View.VISIBLE);
        }
        titleView.setText(uiConfig.iabTabLabel);

        iabTabButton.setSelected(true);
        googleTabButton.setSelected(false);
        // Applies the unfocused style; because the tab was just marked selected, updateButtonFocus
        // paints it in the active colors.
        updateButtonFocus(iabTabButton, uiConfig.order.reserves, false);

        JSONObject iabOb;
        // With a purpose filter the first vendor is taken from dataProvider's filtered version of
        // the list, otherwise from the full list.
        if (hasVendorFilter) {
            iabOb = dataProvider.getVendorsByPurpose(filterMap, vendorRepository.getVendorListUI(StringDecoder.decode("5gR1")));
        } else {
            iabOb = vendorRepository.getVendorListUI(StringDecoder.decode("5gR1"));
        }
        // A null or empty object leaves the detail pane as it was; names() returns null only for
        // an empty object, which the length check already excludes.
        if (iabOb != null && iabOb.length() > 0) {
            showVendorDetail(Objects.requireNonNull(iabOb.names()).getString(0));
        }

    }

    public void showGoogleVendors() throws JSONException {
        // Unlike the first tab's adapter this one takes no filter map; toggleFilter hands it
        // selectedFilters later.
        googleAdapter = new VendorListAdapter(dataProvider, this, vendorRepository);
        googleAdapter.loadVendors();
        vendorRecyclerView.setAdapter(googleAdapter);

        // Hidden on this tab in every case, since the purpose filter only feeds the first tab's
        // adapter.
        filterIcon.setVisibility(View.INVISIBLE);
        titleView.setText(uiConfig.googleTabLabel);

        iabTabButton.setSelected(false);
        googleTabButton.setSelected(true);
        updateButtonFocus(googleTabButton, uiConfig.order.reserves, false);

        JSONObject googleOb = vendorRepository.getVendorListUI(StringDecoder.decode("5gRt"));
        if (googleOb != null && googleOb.length() > 0) {
            showVendorDetail(Objects.requireNonNull(googleOb.names()).getString(0));
        }
    }

    @Override
    public void onItemClick(String clickObId, boolean selected) {
    }

    public void showVendorDetail(String clickObId) {
        // Blank ids are ignored; otherwise currentTab picks the branch, and the new fragment
        // replaces whatever the detail container holds.
        if (!ConsentPrefsUtil.isBlank(clickObId)) {
            String detailsTabKey = StringDecoder.decode("5gRx");
            String detailTabKey = StringDecoder.decode("5gRe");
            String argKey = StringDecoder.decode("5gRZ");
            String argValue = StringDecoder.decode("5gRy");
            if (detailsTabKey.equalsIgnoreCase(currentTab)) {
                // When the repository has no details for this id, reInitVendorArray runs before
                // the lookup below.
                if (vendorRepository.getVendorDetails(detailsTabKey, clickObId) == null) {
                    vendorRepository.reInitVendorArray();
                }
                EventDispatcher evtHandler = vendorDetailsCache;
                ConsentManager jsonHelper = vendorRepository;
                VendorDetailsFragment vendorDetailsFragment = new VendorDetailsFragment();
                Bundle args = new Bundle();
                args.putString(argKey, argValue);
                vendorDetailsFragment.setArguments(args);
                vendorDetailsFragment.listener = this;

                vendorDetailsFragment.consentManager = jsonHelper;
                // This branch looks the vendor up by integer id, so clickObId must parse as an
                // int; a non-numeric id throws NumberFormatException, which nothing here catches.
                vendorDetailsFragment.vendorConfig = jsonHelper.getVendorDetails(Integer.parseInt(clickObId));
                vendorDetailsFragment.eventHandler = evtHandler;
                // Stored before the transaction so onKey and moveFocusToDetail reach the fragment
                // now being shown.
                vendorDetailFragment = vendorDetailsFragment;
                showDetailFragment(vendorDetailsFragment);
            } else if (detailTabKey.equalsIgnoreCase(currentTab)) {
                if (vendorRepository.getVendorDetails(detailTabKey, clickObId) == null) {
                    vendorRepository.reInitVendorArray();
                }
                EventDispatcher evtHandler = vendorDetailsCache;
                ConsentManager jsonHo = vendorRepository;
                VendorDetailFragment vendorDetailsFragment = new VendorDetailFragment();
                Bundle args = new Bundle();
                args.putString(argKey, argValue);
                vendorDetailsFragment.setArguments(args);
                vendorDetailsFragment.listener = this;

                vendorDetailsFragment.consentManager = jsonHo;
                // This branch looks the vendor up by tab key and string id instead of an integer.
                vendorDetailsFragment.vendorJson = jsonHo.getVendorDetails(detailTabKey, clickObId);
                vendorDetailsFragment.eventDispatcher = evtHandler;
                purposeDetailFragment = vendorDetailsFragment;
                showDetailFragment(vendorDetailsFragment);
            }
        }
    }

    public void showDetailFragment(Fragment fragment) {
        // commit() only schedules the replace; the observer is added at once, and the lifecycle
        // brings a new observer up to its current state, so the ON_RESUME branch still fires when
        // the fragment resumes. It is never removed, so each later resume clears the action
        // buttons' focus again.
        getChildFragmentManager().beginTransaction().replace(R.id.ot_vl_detail_container, fragment).addToBackStack(null).commit();
        fragment.getLifecycle().addObserver((LifecycleEventObserver) (lifecycleOwner, event) -> {
            // A compareTo result of 0 means the event is exactly ON_RESUME.
            if (event.compareTo(Lifecycle.Event.ON_RESUME) == 0) {
                rejectButton.clearFocus();
                acceptButton.clearFocus();
                confirmButton.clearFocus();
            }
        });
    }

    // Moves focus into the shown detail fragment once it is resumed
    public void moveFocusToDetail() {
        // Set first so later keys on the action buttons move focus into the detail pane instead of
        // redrawing the list.
        initialized = true;
        if (StringDecoder.decode("5gRE").equalsIgnoreCase(currentTab)) {
            // The detail field for the current tab must already hold a fragment, since it is used
            // without a null check; the observer requests data and focus when that fragment
            // resumes.
            vendorDetailFragment.getLifecycle().addObserver((LifecycleEventObserver) (lifecycleOwner, event) -> {
                if (event.compareTo(Lifecycle.Event.ON_RESUME) == 0) {
                    vendorDetailFragment.requestDataAndFocus();
                }
            });
        } else if (StringDecoder.decode("5gRY").equalsIgnoreCase(currentTab)) {
            // For the other tab, onLifecycleChanged picks the focus target when the fragment
            // resumes.
            purposeDetailFragment.getLifecycle().addObserver((LifecycleEventObserver) this::onLifecycleChanged);
        }
        // Clears focus from the action buttons so it can move into the detail pane.
        rejectButton.clearFocus();
        acceptButton.clearFocus();
        confirmButton.clearFocus();
    }

    /**
     * Redraws the current tab's adapter without rebuilding it; a tab whose adapter was never built
     * is skipped.
     */
    public void refreshVendorList() {
        if (StringDecoder.decode("5gRK").equalsIgnoreCase(currentTab)) {
            if (iabAdapter != null) {
                iabAdapter.notifyDataSetChanged();
            }
        }
        if (StringDecoder.decode("5gRo").equalsIgnoreCase(currentTab)) {
            if (googleAdapter != null) {
                googleAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Requests focus on the alphabet button whose key equals lastSelectedFilter; when it matches
     * none of the four keys, focus stays where it is.
     */
    public void focusSelectedFilter() {
        if (lastSelectedFilter.equals(StringDecoder.decode("5gRq"))) {
            alphabetAfButton.requestFocus();
        } else if (lastSelectedFilter.equals(StringDecoder.decode("5gRX"))) {
            alphabetGlButton.requestFocus();
        } else if (lastSelectedFilter.equals(StringDecoder.decode("5gRr"))) {
            alphabetMrButton.requestFocus();
        } else if (lastSelectedFilter.equals(StringDecoder.decode("5gR0"))) {
            alphabetSzButton.requestFocus();
        }
    }

    public void toggleFilter(Button button, String filter) {
        // The selected flag is flipped first, and every branch below reads the new state.
        button.setSelected(!button.isSelected());
        String styleKey = StringDecoder.decode("5gRv");
        if (!button.isSelected()) {
            // Each button's selected flag and the presence of its key in selectedFilters change
            // together here and in clearSelection, so remove finds the entry an earlier add put
            // in.
            selectedFilters.remove(filter);
            AdSlot filterSlot = uiConfig.order.reserves;
            String defaultBgColor = filterSlot.id;
            String textColor = filterSlot.getCode();
            // A non-blank reserves type applies the configured consent style; otherwise plain
            // tints are used, the reserves default colors when off and the audit owner and note
            // colors when on.
            if (!ConsentPrefsUtil.isBlank(uiConfig.order.reserves.type)) {
                ViewStyleUtils.applyConsentButtonStyle(false, button, uiConfig, styleKey, false);
            } else {
                tintButton(button, defaultBgColor, textColor);
            }
            // Worked example: with selectedFilters [A, B] and lastSelectedFilter B, turning B off
            // leaves [A] without B, so A, the last entry, takes over; turning A off instead leaves
            // [B] and B stays; turning off the only filter sets a fixed default.
            lastSelectedFilter = selectedFilters.isEmpty() ? StringDecoder.decode("5gRF") : selectedFilters.contains(lastSelectedFilter) ? lastSelectedFilter : selectedFilters.get(selectedFilters.size() - 1);
        } else {
            lastSelectedFilter = filter;
            selectedFilters.add(filter);
            Details focusedSlot = uiConfig.order.audit;
            String focusedBgColor = focusedSlot.owner;
            String focusedTextColor = focusedSlot.note;

            if (!ConsentPrefsUtil.isBlank(uiConfig.order.reserves.type)) {
                ViewStyleUtils.applyConsentButtonStyle(false, button, uiConfig, styleKey, true);
            } else {
                tintButton(button, focusedBgColor, focusedTextColor);
            }
        }
        // The current tab's adapter gets the same list object, reloads, moves its selection back
        // to the first row and redraws; the adapter for that tab must already exist.
        if (StringDecoder.decode("5gRM").equalsIgnoreCase(currentTab)) {
            iabAdapter.purposeFilters = selectedFilters;
            iabAdapter.reloadVendorList();
            iabAdapter.selectedPosition = 0;
            iabAdapter.notifyDataSetChanged();
        } else if (StringDecoder.decode("5gRp").equalsIgnoreCase(currentTab)) {
            googleAdapter.filters = selectedFilters;
            googleAdapter.loadVendors();
            googleAdapter.selectedPosition = 0;
            googleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns all four alphabet filters off in both selectedFilters and the buttons' selected flags
     * and repaints them in the reserves defaults; it touches neither lastSelectedFilter nor any
     * adapter, so the tab keys rebuild the list right after.
     */
    public void clearSelection() {
        selectedFilters.clear();
        alphabetSzButton.setSelected(false);
        alphabetGlButton.setSelected(false);
        alphabetMrButton.setSelected(false);
        alphabetAfButton.setSelected(false);
        AdSlot slot = uiConfig.order.reserves;
        String defaultBgColor = slot.id;
        String textColor = slot.getCode();
        tintButton(alphabetAfButton, defaultBgColor, textColor);
        tintButton(alphabetGlButton, defaultBgColor, textColor);
        tintButton(alphabetMrButton, defaultBgColor, textColor);
        tintButton(alphabetSzButton, defaultBgColor, textColor);
    }

    /**
     * Does nothing when either color is null; a non-null string Color.parseColor cannot read
     * throws IllegalArgumentException. The button's background drawable is tinted in place.
     */
    public static void tintButton(Button button, String defaultBgColor, String textColor) {
        if (defaultBgColor != null && textColor != null) {
            button.getBackground().setTint(Color.parseColor(defaultBgColor));
            button.setTextColor(Color.parseColor(textColor));
        }
    }

    /**
     * Order of precedence: the focus color from the app slot's network field, then the
     * active-filter color (code) when filterMap has entries, then the default color (id).
     */
    public void tintFilterIcon(boolean hasFocus, ImageView filterIcon) {
        if (hasFocus) {
            filterIcon.getDrawable().setTint(Color.parseColor(appConfig.slot.network));
        } else if (filterMap != null && !filterMap.isEmpty()) {
            filterIcon.getDrawable().setTint(Color.parseColor(appConfig.slot.code));
        } else {
            filterIcon.getDrawable().setTint(Color.parseColor(appConfig.slot.id));
        }
    }

    /**
     * Focused, the button is raised to elevation 6 and styled from the slot's type, or tinted with
     * network and placement when both are set; with neither only the elevation changes. Unfocused,
     * it is flat again and painted active or default by its selected flag, so a selected tab stays
     * highlighted.
     */
    public void updateButtonFocus(Button button, AdSlot reservesSlot, boolean hasFocus) {
        if (hasFocus) {
            button.setElevation(6f);
            if (!ConsentPrefsUtil.isBlank(reservesSlot.type)) {
                ViewStyleUtils.resetButtonStyle(button, reservesSlot, true);
            } else if (!ConsentPrefsUtil.isBlank(reservesSlot.network) && !ConsentPrefsUtil.isBlank(reservesSlot.placement)) {
                tintButton(button, reservesSlot.network, reservesSlot.placement);
            }
        } else {
            button.setElevation(0f);
            boolean isFilterActive = button.isSelected();
            applyButtonColors(button, reservesSlot, StringDecoder.decode("5gRD"), isFilterActive);
        }
    }

    /**
     * With a reserves type, the alphabet and tab buttons take the consent style and the tabs
     * shrink to their text plus 5 pixels of vertical padding; otherwise all six are tinted with
     * the given colors and the tabs get a 70-pixel minimum. TextView and View each keep their own
     * minimum height, so both setters are called.
     */
    public void applyHeaderColors(String defaultBgColor, String textColor) {
        if (!ConsentPrefsUtil.isBlank(uiConfig.order.reserves.type)) {
            String alphabetStyleKey = StringDecoder.decode("5gR2");
            ViewStyleUtils.applyConsentButtonStyle(false, alphabetAfButton, uiConfig, alphabetStyleKey, false);
            ViewStyleUtils.applyConsentButtonStyle(false, alphabetGlButton, uiConfig, alphabetStyleKey, false);
            ViewStyleUtils.applyConsentButtonStyle(false, alphabetMrButton, uiConfig, alphabetStyleKey, false);
            ViewStyleUtils.applyConsentButtonStyle(false, alphabetSzButton, uiConfig, alphabetStyleKey, false);
            String tabStyleKey = StringDecoder.decode("5gRn");
            ViewStyleUtils.applyConsentButtonStyle(false, iabTabButton, uiConfig, tabStyleKey, false);
            ViewStyleUtils.applyConsentButtonStyle(false, googleTabButton, uiConfig, tabStyleKey, false);
            iabTabButton.setMinHeight(0);
            iabTabButton.setMinimumHeight(0);
            googleTabButton.setMinHeight(0);
            googleTabButton.setMinimumHeight(0);
            iabTabButton.setPadding(0, 5, 0, 5);
            googleTabButton.setPadding(0, 5, 0, 5);
        } else {
            tintButton(alphabetAfButton, defaultBgColor, textColor);
            tintButton(alphabetGlButton, defaultBgColor, textColor);
            tintButton(alphabetMrButton, defaultBgColor, textColor);
            tintButton(alphabetSzButton, defaultBgColor, textColor);
            tintButton(iabTabButton, defaultBgColor, textColor);
            tintButton(googleTabButton, defaultBgColor, textColor);
            iabTabButton.setMinHeight(70);
            iabTabButton.setMinimumHeight(70);
            googleTabButton.setMinHeight(70);
            googleTabButton.setMinimumHeight(70);
        }
    }

    /**
     * Active buttons use the audit owner and note colors and inactive ones the slot's id and code
     * colors, unless the slot has a type, in which case the consent style is applied with the
     * active flag.
     */
    public void applyButtonColors(Button button, AdSlot reservesSlot, String styleKey, boolean isFilterActive) {
        if (isFilterActive) {
            if (!ConsentPrefsUtil.isBlank(reservesSlot.type)) {
                ViewStyleUtils.applyConsentButtonStyle(false, button, uiConfig, styleKey, true);
            } else {
                Button parentButton = button;
                parentButton.getBackground().setTint(Color.parseColor(uiConfig.order.audit.owner));
                parentButton.setTextColor(Color.parseColor(uiConfig.order.audit.note));
            }
        } else {
            if (!ConsentPrefsUtil.isBlank(reservesSlot.type)) {
                ViewStyleUtils.applyConsentButtonStyle(false, button, uiConfig, styleKey, false);
            } else {
                button.getBackground().setTint(Color.parseColor(reservesSlot.id));
                button.setTextColor(Color.parseColor(reservesSlot.getCode()));
            }
        }
    }

    /**
     * Same focus styling as updateButtonFocus, but the consent style call passes true as its first
     * argument and the unfocused colors depend on the filter test below rather than on isSelected.
     */
    public void applyButtonFocus(Button button, AdSlot reservesSlot, boolean hasFocus) {
        String styleKey = StringDecoder.decode("5g56");
        if (hasFocus) {
            button.setElevation(6f);
            if (!ConsentPrefsUtil.isBlank(reservesSlot.type)) {
                ViewStyleUtils.applyConsentButtonStyle(true, button, uiConfig, styleKey, false);
            } else if (!ConsentPrefsUtil.isBlank(reservesSlot.network) && !ConsentPrefsUtil.isBlank(reservesSlot.placement)) {
                tintButton(button, reservesSlot.network, reservesSlot.placement);

            }
        } else {
            button.setElevation(0f);

            // A button counts as active when any of the four filter-and-prefix pairs matches: its
            // filter key is in selectedFilters and its text starts with the paired prefix.
            boolean isFilterActive =
                    isFilterActive(button, StringDecoder.decode("5g5S"), StringDecoder.decode("5g5P"))
                            || isFilterActive(button, StringDecoder.decode("5gR4"), StringDecoder.decode("5gR5"))
                            || isFilterActive(button, StringDecoder.decode("5gRR"), StringDecoder.decode("5gRf"))
                            || isFilterActive(button, StringDecoder.decode("5gRG"), StringDecoder.decode("5gRC"));
            applyButtonColors(button, reservesSlot, styleKey, isFilterActive);
        }
    }

    /**
     * Both conditions must hold; a button whose text does not start with prefix is never active
     * for that filter, whatever selectedFilters holds.
     */
    public boolean isFilterActive(Button button, String filter, String prefix) {
        return selectedFilters.contains(filter) && button.getText().toString().startsWith(prefix);
    }

    public void setVendorFilter(Map<String, String> selectedFiltersOrVendors) {
        // An empty map turns the purpose filter off and a non-empty one turns it on; the map
        // replaces filterMap, so later showIabVendors calls and the next PurposeFilterFragment2
        // use it.
        hasVendorFilter = !selectedFiltersOrVendors.isEmpty();
        filterMap = selectedFiltersOrVendors;
        AdSlot colorSlot = appConfig.slot;
        if (!selectedFiltersOrVendors.isEmpty()) {
            filterIcon.getDrawable().setTint(Color.parseColor(colorSlot.code));
        } else {
            filterIcon.getDrawable().setTint(Color.parseColor(colorSlot.id));
        }

        // Always updates the first tab's adapter, which must exist; it reloads, returns to the
        // first row and redraws before the detail pane is refreshed.
        iabAdapter.filterByPurpose = !selectedFiltersOrVendors.isEmpty();
        iabAdapter.purposeNames = selectedFiltersOrVendors;
        iabAdapter.reloadVendorList();
        iabAdapter.selectedPosition = 0;
        iabAdapter.notifyDataSetChanged();
        //Call vendor details fragment for filter selected
        try {
            String listKey = StringDecoder.decode("5gRQ");
            JSONObject iabOb;

            if (hasVendorFilter) {
                iabOb = dataProvider.getVendorsByPurpose(filterMap, vendorRepository.getVendorListUI(listKey));
            } else {
                iabOb = vendorRepository.getVendorListUI(listKey);
            }

            // Picks the first vendor the same way as showIabVendors; a JSONException is only
            // logged, after the list has already been refreshed.
            if ((iabOb != null) && (iabOb.length() > 0)) {
                showVendorDetail(Objects.requireNonNull(iabOb.names()).getString(0));
            }
        } catch (JSONException e) {
            JsonErrorLogger.logJsonError(e, new StringBuilder(StringDecoder.decode("5gR9")), StringDecoder.decode("5gR3"), 6);
        }
    }

    /**
     * This type is empty; the key handlers cast callback to TvConsentDialog to act on it.
     */
    public interface TabCallback {
    }

    /**
     * Observer registered by moveFocusToDetail; on ON_RESUME it focuses the privacy notice when it
     * has non-blank text, else the consent card, and purposeDetailFragment must be non-null by
     * then.
     */
    public void onLifecycleChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event.compareTo(Lifecycle.Event.ON_RESUME) == 0) {
            if (purposeDetailFragment.privacyNoticeTv != null
                    && !ConsentPrefsUtil.isBlank(purposeDetailFragment.privacyNoticeTv.getText().toString())) {
                    purposeDetailFragment.privacyNoticeTv.requestFocus();
            } else if (purposeDetailFragment.consentCard != null) {
                    purposeDetailFragment.consentCard.requestFocus();
            }
        }
    }
}
