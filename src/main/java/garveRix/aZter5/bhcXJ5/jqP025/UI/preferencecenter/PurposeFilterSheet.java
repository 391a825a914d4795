/*
 * Shows a bottom sheet that lists consent purposes as selectable filters and reports the chosen
 * set to a FilterCallback. onCreateView merges a theme config with the preference center JSON to
 * get colors, fonts and texts. It builds the purpose list from groups stored in shared preferences
 * or from the preference center data, depending on filterMode, and hands it to a FilterAdapter.
 * Apply passes the adapter's currentFilters to the callback and dismisses; cancel and back reset
 * selectedFilters to initialFilters and dismiss without calling it. preferenceCenter, callback,
 * filterMode, typefaceProvider and initialFilters are read but never assigned here, so they must
 * be set before the sheet is created.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Map;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.telnemex.sdk.core.R;
import com.quanenix.consent.sdk.UI.OptionListener;
import com.telnemex.sdk.core.UI.adapters.FilterAdapter;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper;
import app.sdk.core.common.UI.model.AdSetting;
import app.sdk.core.common.UI.model.AdSlot;
import app.sdk.core.common.UI.model.OtConfigLoader;
import app.sdk.core.common.UI.model.SdkConfig;
import app.sdk.core.common.UI.model.TextStyle;
import privacy.consent.sdk.core.UI.util.DialogUtils;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import privacy.cmp.sdk.core.internal.JsonUtils;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.BoolPrefsReader;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentPrefsReader;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.PrefsFactory;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SafeLogger;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;
import com.valvatec.consent.sdk.api.ConsentManager;
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider;

/**
 * Acts as the adapter's selection listener, the click listener for both footer controls and an
 * OptionListener, so apply can arrive either from the button or from onOption.
 */
public class PurposeFilterSheet extends BottomSheetDialogFragment implements FilterAdapter.SelectionListener, View.OnClickListener, OptionListener {
    public TextView cancelFilterView;
    public RecyclerView filterList;
    public Button applyFilterButton;
    /**
     * Assigned only when the dialog is shown, in the show listener, so it is null before the first
     * onShow.
     */
    public BottomSheetDialog dialog;
    public FilterAdapter adapter;
    public RelativeLayout filterLayout;
    /**
     * Set from getContext in onCreateView, so methods that read it must run after the view exists.
     */
    public Context context;
    public RelativeLayout footerLayout;
    public ConsentManager preferenceCenter;
    public FilterCallback callback;
    /**
     * Filters restored into selectedFilters on cancel or back; never written here.
     */
    public Map<String, String> initialFilters;
    /**
     * Handed to the adapter at view creation; cancel replaces the reference with initialFilters
     * rather than copying entries.
     */
    public Map<String, String> selectedFilters;
    /**
     * Stays null when loading the config or the preference center data throws, which makes
     * onCreateView return before any styling.
     */
    public SdkConfig themeData;
    public PcLogoProvider typefaceProvider;
    public View cancelDivider;
    public DialogUtils helper;
    /**
     * Compared case-insensitively with a decoded constant to choose where the purpose list comes
     * from.
     */
    public String filterMode;

    @Override
    public final void onOption(int optionType) {
        // Only option type 1 acts; it does the same as the apply button, and every other value is
        // ignored.
        if (optionType == 1) {
            FilterCallback callback = this.callback;
            FilterAdapter adapter = this.adapter;
            StringBuilder append = new StringBuilder(StringDecoder.decode("5uRm"));
            append.append(adapter.currentFilters);
            Logger2.log(StringDecoder.decode("5uRW"), 4, append.toString());
            // Reports the adapter's live currentFilters map, not selectedFilters, so edits made in
            // the list reach the caller.
            callback.onFiltersChanged(adapter.currentFilters);
            dismiss();
        }
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_apply_filter) {
            FilterCallback callback = this.callback;
            FilterAdapter adapter = this.adapter;
            StringBuilder append = new StringBuilder(StringDecoder.decode("5uRw"));
            append.append(adapter.currentFilters);
            Logger2.log(StringDecoder.decode("5uRJ"), 4, append.toString());
            callback.onFiltersChanged(adapter.currentFilters);
            dismiss();
        } else if (viewId == R.id.ot_cancel_filter) {
            // Cancel never calls the callback; it only points selectedFilters back at the initial
            // map before closing.
            this.selectedFilters = this.initialFilters;
            dismiss();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        DialogUtils dialogUtils = this.helper;
        Context context = this.context;
        BottomSheetDialog bottomSheetDialog = this.dialog;
        // getClass here only forces a NullPointerException if helper is still null; configureSheet
        // itself is static.
        dialogUtils.getClass();
        // Reapplies the sheet layout after a rotation or size change, using the dialog saved in
        // the show listener.
        DialogUtils.configureSheet(context, bottomSheetDialog);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fragment instance across configuration changes, so the public fields set by
        // the caller survive recreation.
        setRetainInstance(true);
        if (this.preferenceCenter == null) {
            // dismiss does not return from onCreate, so initFragment below still runs when
            // preferenceCenter is null.
            dismiss();
        }
        DialogUtils.initFragment((BottomSheetDialogFragment) this, (Context) getActivity(), StringDecoder.decode("5uRb"));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog onCreateDialog = super.onCreateDialog(savedInstanceState);
        onCreateDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {
                dialog = (BottomSheetDialog) dialogInterface;
                DialogUtils dialogUtils = helper;
                Context sheetContext = PurposeFilterSheet.this.context;
                dialogUtils.getClass();
                DialogUtils.configureSheet(sheetContext, dialog);
                // Blocking cancel and outside touches leaves the cancel control and the back key
                // handler as the only ways to close without applying.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                        // The back key behaves like cancel; returning false leaves the event
                        // unconsumed, but the dialog is not cancelable, so only this handler
                        // closes it.
                        if (DialogUtils.isBackKey(keyCode, keyEvent)) {
                            selectedFilters = initialFilters;
                            dismiss();
                        }
                        return false;
                    }
                });
            }
        });
        return onCreateDialog;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        String highlightColorKey = StringDecoder.decode("5uRk");
        String textColorKey = StringDecoder.decode("5uRI");
        Context context = getContext();
        this.context = context;
        this.helper = new DialogUtils();
        int layoutId = R.layout.fragment_ot_purpose_list;
        // When the banner check passes, the layout is inflated with a light AppCompat theme
        // instead of the host's theme.
        if (ConsentPrefsUtil.shouldShowBanner(context)) {
            layoutInflater = layoutInflater.cloneInContext(new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_NoActionBar));
        }
        View inflate = layoutInflater.inflate(layoutId, viewGroup, false);
        // The returned mode picks dark defaults: 11 selects the darker fallback colors below.
        int resolveThemeMode = ConsentUiHelper.resolveThemeMode(this.context, this.typefaceProvider);
        Context configContext = this.context;
        ConsentManager consentManager = this.preferenceCenter;
        JSONObject preferenceCenterData = null;
        SdkConfig config = null;
        try {
            preferenceCenterData = consentManager.getPreferenceCenterData();
            config = new OtConfigLoader(configContext).loadCookieConfig(resolveThemeMode);
            // Colors missing from the theme fall back to the preference center data, then to defaults
            String backgroundColor = config.appName;
            String pcBackgroundColor = preferenceCenterData.optString("PcBackgroundColor");
            boolean backgroundMissing = ConsentPrefsUtil.isBlank(backgroundColor);
            String defaultColor = StringDecoder.decode("5uRj");
            // Example: theme color blank and PcBackgroundColor "#FFFFFF" gives "#FFFFFF"; both
            // blank in mode 11 gives "#2F2F2F"; both blank in another mode gives the decoded
            // default.
            if (backgroundMissing) {
                if (!ConsentPrefsUtil.isBlank(pcBackgroundColor)) {
                    backgroundColor = pcBackgroundColor;
                } else if (resolveThemeMode == 11) {
                    backgroundColor = "#2F2F2F";
                } else {
                    backgroundColor = defaultColor;
                }
            }
            config.appName = backgroundColor;
            String highlightColor = config.deviceModel;
            String pcHighlightColor = preferenceCenterData.optString(highlightColorKey);
            // Same three-step fallback as the background, with "#80BE5A" for mode 11 and "#6CC04A"
            // otherwise.
            if (ConsentPrefsUtil.isBlank(highlightColor)) {
                if (!ConsentPrefsUtil.isBlank(pcHighlightColor)) {
                    highlightColor = pcHighlightColor;
                } else if (resolveThemeMode == 11) {
                    highlightColor = "#80BE5A";
                } else {
                    highlightColor = "#6CC04A";
                }
            }
            config.deviceModel = highlightColor;
            AdSetting nativeAd = config.nativeAd;
            String textColor = nativeAd.name;
            String pcTextColor = preferenceCenterData.optString(textColorKey);
            // Starts from the decoded default, so with both sources blank mode 11 keeps that
            // default and any other mode gets "#696969".
            String resolvedTextColor = defaultColor;
            if (!ConsentPrefsUtil.isBlank(textColor)) {
                resolvedTextColor = textColor;
            } else if (!ConsentPrefsUtil.isBlank(pcTextColor)) {
                resolvedTextColor = pcTextColor;
            } else if (resolveThemeMode != 11) {
                resolvedTextColor = "#696969";
            }
            nativeAd.name = resolvedTextColor;
            AdSlot applySlot = config.interstitialSlot;
            // The apply label is always overwritten from the preference center text, unlike the
            // other fields, which are filled only when blank.
            applySlot.label = preferenceCenterData.optString("PCenterApplyFiltersText");
            if (ConsentPrefsUtil.isBlank(applySlot.getCode())) {
                applySlot.code = preferenceCenterData.optString("PcButtonTextColor");
            }
            if (ConsentPrefsUtil.isBlank(applySlot.id)) {
                // Falls back to the raw preference center highlight value, not the resolved
                // highlightColor above, so a theme-only highlight does not reach this field.
                applySlot.id = preferenceCenterData.optString(highlightColorKey);
            }
            AdSetting cancelSetting = config.bannerAd;
            if (ConsentPrefsUtil.isBlank(cancelSetting.value)) {
                cancelSetting.value = preferenceCenterData.optString("PCenterCancelFiltersText");
            }
            if (ConsentPrefsUtil.isBlank(cancelSetting.name)) {
                cancelSetting.name = preferenceCenterData.optString(textColorKey);
            }
            AdSetting nativeSetting = config.nativeAd;
            if (ConsentPrefsUtil.isBlank(nativeSetting.name)) {
                nativeSetting.name = preferenceCenterData.optString(textColorKey);
            }
        } catch (JSONException e) {
            // Any JSONException here leaves config as it was at the throw, possibly null, and the
            // rest of the view is still built.
            String message = StringDecoder.decode("5uRz");
            SafeLogger.logException(StringDecoder.decode("5uRT"), e, message, 6);
        }
        this.filterList = (RecyclerView) inflate.findViewById(R.id.filter_list);
        this.filterList.setHasFixedSize(true);
        this.filterList.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.cancelFilterView = (TextView) inflate.findViewById(R.id.ot_cancel_filter);
        this.footerLayout = (RelativeLayout) inflate.findViewById(R.id.footer_layout);
        this.applyFilterButton = (Button) inflate.findViewById(R.id.btn_apply_filter);
        this.footerLayout = (RelativeLayout) inflate.findViewById(R.id.footer_layout);
        this.filterLayout = (RelativeLayout) inflate.findViewById(R.id.filter_layout);
        this.cancelDivider = inflate.findViewById(R.id.cancel_divider);
        this.applyFilterButton.setOnClickListener(this);
        this.cancelFilterView.setOnClickListener(this);
        Context viewContext = this.context;
        DialogUtils.trackView(StringDecoder.decode("5uR7"), viewContext, inflate);
        // A null config here makes the method return right after the adapter is attached, with no
        // colors or fonts applied.
        this.themeData = config;
        JSONArray filterArray;
        if (StringDecoder.decode("5uRi").equalsIgnoreCase(this.filterMode)) {
            Context prefsContext = this.context;
            JSONArray purposes = new JSONArray();
            SharedPreferences sharedPreferences = prefsContext.getSharedPreferences(StringDecoder.decode("5uRB"), 0);
            SharedPreferences openPreferences = PrefsFactory.openPreferences(prefsContext, StringDecoder.decode("5uRs"));
            // The flag defaults to false; when true, the stored string is read through
            // DualSharedPreferences built over the plain preferences and a stored key.
            boolean useDualPreferences = BoolPrefsReader.getBooleanPref(Boolean.FALSE, openPreferences, StringDecoder.decode("5uRl"));
            String defaultValue = StringDecoder.decode("5uRN");
            if (useDualPreferences) {
                sharedPreferences = new DualSharedPreferences(prefsContext, sharedPreferences, sharedPreferences.getString(StringDecoder.decode("5uR6"), defaultValue));
            }
            String string = sharedPreferences.getString(StringDecoder.decode("5uRS"), defaultValue);
            JSONObject purposeData = new JSONObject();
            // A blank or unparsable stored string leaves purposeData as an empty object, which
            // yields an empty purpose list rather than an error.
            if (!ConsentPrefsUtil.isBlank(string)) {
                try {
                    purposeData = new JSONObject(string);
                } catch (JSONException parseException) {
                    ExceptionLogger2.logException(parseException, new StringBuilder(StringDecoder.decode("5uRP")), StringDecoder.decode("5uf4"), 6);
                }
            }
            boolean purposeDataEmpty = JsonUtils.isEmpty(purposeData);
            String logTag = StringDecoder.decode("5uf5");
            if (!purposeDataEmpty) {
                String groupsKey = StringDecoder.decode("5ufR");
                if (purposeData.has(groupsKey)) {
                    try {
                        JSONArray groups = purposeData.getJSONArray(groupsKey);
                        // Groups without a GeneralVendorsIds array are skipped. Any other
                        // JSONException ends the loop. Groups added before it stay in the list.
                        for (int index = 0; index < groups.length(); index++) {
                            JSONObject group = groups.getJSONObject(index);
                            JSONArray vendorIds = group.optJSONArray("GeneralVendorsIds");
                            // A group whose GeneralVendorsIds array is present but empty is also
                            // skipped.
                            if (vendorIds != null && !JsonUtils.isEmpty(vendorIds)) {
                                purposes.put(group);
                            }
                        }
                    } catch (JSONException groupsException) {
                        SafeLogger.logException(StringDecoder.decode("5uff"), groupsException, logTag, 6);
                    }
                }
            }
            StringBuilder sb = new StringBuilder(StringDecoder.decode("5ufG"));
            sb.append(purposes);
            Logger2.log(logTag, 4, sb.toString());
            filterArray = purposes;
        } else {
            // Outside the stored-preferences mode the list comes from the preference center
            // groups, which may be null if loading failed above.
            filterArray = ConsentUiHelper.filterPurposes(ConsentPrefsReader.getGroupsArray(preferenceCenterData));
        }
        // The adapter receives this sheet as its listener and the possibly null themeData and
        // typefaceProvider.
        this.adapter = new FilterAdapter(filterArray, this.selectedFilters, this.themeData, this.typefaceProvider, this);
        this.filterList.setAdapter(this.adapter);
        SdkConfig sdkConfig = this.themeData;
        if (sdkConfig == null) {
            return inflate;
        }
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so the
        // resolved colors must be valid color strings.
        this.filterLayout.setBackgroundColor(Color.parseColor(sdkConfig.appName));
        this.footerLayout.setBackgroundColor(Color.parseColor(this.themeData.appName));
        AdSetting bannerAd = this.themeData.bannerAd;
        TextView cancelFilterView = this.cancelFilterView;
        cancelFilterView.setText(bannerAd.value);
        TextStyle targeting = bannerAd.targeting;
        PcLogoProvider typeFaceProvider = this.typefaceProvider;
        String cancelTypefacePath = targeting.path;
        Typeface cancelTypeface;
        // A custom typeface from the provider wins; otherwise a family name, or the view's current
        // typeface, is combined with the resolved style.
        if (!ConsentPrefsUtil.isBlank(cancelTypefacePath) && typeFaceProvider != null
                && (cancelTypeface = typeFaceProvider.getOtTypeFaceMap(cancelTypefacePath)) != null) {
            cancelFilterView.setTypeface(cancelTypeface);
        } else {
            int resolveStyle = TextStyle.resolveStyle(cancelFilterView, targeting.style);
            if (!ConsentPrefsUtil.isBlank(targeting.family)) {
                cancelFilterView.setTypeface(Typeface.create(targeting.family, resolveStyle));
            } else {
                cancelFilterView.setTypeface(Typeface.create(cancelFilterView.getTypeface(), resolveStyle));
            }
        }
        if (!ConsentPrefsUtil.isBlank(targeting.name)) {
            // The size is parsed as a float in the view's default unit; a non-numeric value throws
            // NumberFormatException.
            cancelFilterView.setTextSize(Float.parseFloat(targeting.name));
        }
        if (!ConsentPrefsUtil.isBlank(bannerAd.name)) {
            cancelFilterView.setTextColor(Color.parseColor(bannerAd.name));
        }
        ConsentUiHelper.setTextGravity(cancelFilterView, bannerAd.url);
        AdSlot filterButton = this.themeData.interstitialSlot;
        // The divider keeps its layout color unless the config carries a non-blank bundleId color.
        if (!ConsentPrefsUtil.isBlank(this.themeData.bundleId)) {
            this.cancelDivider.setBackgroundColor(Color.parseColor(this.themeData.bundleId));
        }
        Button apply = this.applyFilterButton;
        apply.setText(filterButton.getLabel());
        TextStyle targeting2 = filterButton.targeting;
        PcLogoProvider typeFaceProvider2 = this.typefaceProvider;
        String applyTypefacePath = targeting2.path;
        Typeface applyTypeface;
        if (!ConsentPrefsUtil.isBlank(applyTypefacePath) && typeFaceProvider2 != null
                && (applyTypeface = typeFaceProvider2.getOtTypeFaceMap(applyTypefacePath)) != null) {
            apply.setTypeface(applyTypeface);
        } else {
            int style = targeting2.style;
            // Style -1 means keep the button's current style; for example a bold current typeface
            // gives Typeface.BOLD before the family is applied.
            if (style == -1) {
                Typeface typeface = apply.getTypeface();
                if (typeface != null) {
                    style = typeface.getStyle();
                }
            }
            if (ConsentPrefsUtil.isBlank(targeting2.family)) {
                // With no family, the current typeface is reused with the chosen style.
                apply.setTypeface(Typeface.create(apply.getTypeface(), style));
            } else {
                apply.setTypeface(Typeface.create(targeting2.family, style));
            }
        }
        if (!ConsentPrefsUtil.isBlank(targeting2.name)) {
            apply.setTextSize(Float.parseFloat(targeting2.name));
        }
        if (!ConsentPrefsUtil.isBlank(filterButton.getCode())) {
            apply.setTextColor(Color.parseColor(filterButton.getCode()));
        }
        // Final button styling uses the slot's id, the highlight fallback set above, together with
        // its type.
        ConsentUiHelper.styleButton(this.context, apply, filterButton, filterButton.id, filterButton.type);
        return inflate;
    }

    /**
     * Receives the adapter's currentFilters when the user applies; it is not called on cancel or
     * back.
     */
    public interface FilterCallback {
        void onFiltersChanged(Map<String, String> map);
    }
}
