/*
 * Shows a bottom sheet that lists consent purposes and lets the user save them or close the sheet.
 * onCreate builds the ConsentManager when none is set and takes its store. onCreateView inflates
 * and binds the views, then loads the preference data and two style configs, and styles the sheet
 * only when all three loaded. Each colour comes from the config first and falls back to a
 * preferenceData key when blank. Saving persists consent through sdkConfig and then dismisses;
 * close, back release and adapter option 1 only dismiss.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import privacy.cmp.sdk.core.R;
import com.quanenix.consent.sdk.UI.OptionListener;
import garveRix.aZter5.bhcXJ5.jqP025.UI.adapters.PurposeAdapter;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper;
import privacy.consent.sdk.core.UI.util.DialogUtils;
import app.sdk.core.common.UI.model.OtConfigLoader;
import app.sdk.core.common.UI.model.AdSetting;
import app.sdk.core.common.UI.model.AdSlot;
import app.sdk.core.common.UI.model.Group;
import app.sdk.core.common.UI.model.Order;
import app.sdk.core.common.UI.model.TextStyle;
import com.valvatec.consent.sdk.api.ConsentManager;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentStore;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;

/**
 * Implements OptionListener so the PurposeAdapter built in onCreateView can call back into
 * onOption.
 */
public class ConsentPreferencesFragment extends BottomSheetDialogFragment implements View.OnClickListener, OptionListener {

    public Context context;

    public BottomSheetDialog sheetDialog;

    public Group centerData;

    public Order uiStyle;

    public ConsentUiHelper themeHelper;

    public ConsentManager sdkConfig;

    public ConsentStore ucpHandler;

    public RecyclerView preferencesList;

    public TextView headerTitle,titleView,descriptionView,poweredByView;

    public Button saveButton;

    public ImageView closeButton;

    public View headerDivider,titleDivider;

    public RelativeLayout purposeLayout;

    public JSONObject preferenceData;

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses sheetDialog, which is assigned only in the show listener set up in onCreateDialog.
        this.themeHelper.expandBottomSheet(getActivity(), sheetDialog);
    }

    @Override
    public final void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance keeps fields such as sdkConfig across configuration changes, which
        // is why the null check below skips rebuilding it.
        setRetainInstance(true);
        Context ctx = getContext().getApplicationContext();

        if (ctx != null && sdkConfig == null) {
            sdkConfig = new ConsentManager(ctx);
        }

        // When sdkConfig stays null, ucpHandler stays null too and is passed that way to the
        // config loader and the adapter.
        if (sdkConfig != null) {
            ucpHandler = sdkConfig.getUcpHandler();
        }

        themeHelper = new ConsentUiHelper();
        DialogUtils.attach(this, getActivity(), StringDecoder.decode("5uxa"));
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The sheet reference is captured only once the dialog is shown, because the cast to
        // BottomSheetDialog is done on the shown interface.
        dialog.setOnShowListener(dialogInterface -> {
            sheetDialog = (BottomSheetDialog) dialogInterface;
            themeHelper.expandBottomSheet(getActivity(), sheetDialog);
            // With cancelling disabled, the back key is handled only by handleKeyEvent and touches
            // outside do nothing.
            sheetDialog.setCancelable(false);
            sheetDialog.setCanceledOnTouchOutside(false);
            sheetDialog.setOnKeyListener(this::handleKeyEvent);
        });

        return dialog;
    }

    @Override
    public final View onCreateView( final LayoutInflater inflater, final ViewGroup container,  Bundle savedInstanceState) {

        String logTag = StringDecoder.decode("5uxg");
        context = getContext();

        // Inflate the layout, with the AppCompat theme where required
        View rootView = null;
        // The AppCompat theme wrapper is applied only when shouldShowBanner returns true;
        // otherwise the caller's inflater is used as is.
        rootView = ConsentPrefsUtil.shouldShowBanner(context)
                ? inflater.cloneInContext(new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_NoActionBar))
                .inflate(R.layout.fragment_ot_uc_purposes, container, false):
                inflater.inflate(R.layout.fragment_ot_uc_purposes, container, false);
        // The same theme value drives both the group and the banner config loads below.
        int themeColor = ConsentUiHelper.resolveThemeMode(context, null);

        // Bind the view objects
        bindViews(rootView);

        saveButton.setOnClickListener(this);
        // bindViews already gave closeButton a lambda that dismisses, and this call replaces it,
        // so close clicks go through onClick.
        closeButton.setOnClickListener(this);

        Context ctx = context;

        // On failure the field keeps whatever value it already held, which is null on first
        // creation.
        try {
            preferenceData = sdkConfig.getPreferenceCenterData();
        } catch (JSONException e) {
            ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5uxU")), logTag, 6);
        }

        try {
            OtConfigLoader loader = new OtConfigLoader(ctx);
            // If loadGroup throws, uiStyle is not assigned either, and the styling block below is
            // skipped.
            this.centerData = loader.loadGroup(ucpHandler, themeColor);
            this.uiStyle = loader.loadBannerConfig(themeColor);

        } catch (JSONException e) {
            ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5uxd")), logTag, 6);
        }

        // Styling needs both configs and preferenceData. If any failed to load, the view keeps
        // its layout defaults.
        if (centerData != null && uiStyle != null && preferenceData != null) {

            headerTitle.setText(centerData.description);
            String desc = uiStyle.title;
            if (desc == null || ConsentPrefsUtil.isBlank(desc)) {
                desc = preferenceData.optString(StringDecoder.decode("5uxh"));
            }
            // The background comes from uiStyle.title, or from a preferenceData key when the title
            // is null or blank; parseColor accepts forms like "#RRGGBB" or "#AARRGGBB".
            purposeLayout.setBackgroundColor(Color.parseColor(desc));


            AdSetting tt = centerData.inputs;
            AdSetting td = uiStyle.slotA;

            // The header colour uses slotA's name, the same setting applyTextStyle uses for
            // titleView.
            String ttColor = td.name;
            if (ttColor == null || ConsentPrefsUtil.isBlank(ttColor)) {
                ttColor = preferenceData.optString(StringDecoder.decode("5uxu"));
            }
            headerTitle.setTextColor(Color.parseColor(ttColor));


            applyTextStyle(titleView, td);

            String ttText = tt.value;
            // Only a type of "true" in any letter case shows the view, so "TRUE" shows it while
            // "false" or null hide it.
            titleView.setVisibility(String.valueOf(true).equalsIgnoreCase(tt.type) ? View.VISIBLE : View.GONE);
            themeHelper.setHtmlTextWithLinks(context, titleView, ttText);


            AdSetting dd = centerData.outputs;
            AdSetting td2 = uiStyle.slotB;
            applyTextStyle(descriptionView, td2);

            String ddText = dd.value;
            descriptionView.setVisibility(String.valueOf(true).equalsIgnoreCase(dd.type) ? View.VISIBLE : View.GONE);
            themeHelper.setHtmlTextWithLinks(context, descriptionView, ddText);

            // The powered-by view gets the same slotB colour and size as the description.
            poweredByView.setVisibility(centerData.enabled ? View.VISIBLE : View.GONE);

            applyTextStyle(poweredByView, td2);
            poweredByView.setText(requireContext().getString(R.string.ot_powered_by_one_trust));

            // The header divider is hidden when the group has no children, leaving the list with
            // no top separator.
            if (centerData.children.size() == 0) {
                headerDivider.setVisibility(View.GONE);
            }


            String dividerColorHex = uiStyle.author;
            // When the divider colour is blank, both dividers keep their layout colours.
            if (!ConsentPrefsUtil.isBlank(dividerColorHex)) {
                headerDivider.setBackgroundColor(Color.parseColor(dividerColorHex));
                titleDivider.setBackgroundColor(Color.parseColor(dividerColorHex));
            }


            // The adapter gets this fragment as its option listener, and a preferenceData colour
            // as a fallback.
            PurposeAdapter adapter = new PurposeAdapter(this.context, centerData, uiStyle, preferenceData.optString(StringDecoder.decode("5uxu")), this, ucpHandler);
            preferencesList.setAdapter(adapter);


            AdSlot ac = centerData.config;
            AdSlot bs = uiStyle.reserves;

            // This label is overwritten later by ac.getLabel(), so the button finally shows the
            // group config's label.
            saveButton.setText(bs.getLabel());

            TextStyle bsc = bs.targeting;
            if (!ConsentPrefsUtil.isBlank(bsc.name)) saveButton.setTextSize(Float.parseFloat(bsc.name));

            String bsTextColor = bs.getCode();
            // The text colour uses the button code, or a preferenceData key when the code is
            // blank.
            saveButton.setTextColor(Color.parseColor(!ConsentPrefsUtil.isBlank(bsTextColor) ? bsTextColor : preferenceData.optString(StringDecoder.decode("5uxH"))));

            String acId;
            // The background id is taken from the button's own id when it is not blank, and from
            // preferenceData otherwise.
            String acId2 = bs.id;
            if (!ConsentPrefsUtil.isBlank(acId2)) {
                acId = acId2;
            } else {
                acId = preferenceData.optString(StringDecoder.decode("5uxc"));
            }

            ConsentUiHelper.styleButton(context, saveButton, bs, acId, bs.type);
            saveButton.setText(ac.getLabel());


            // The close icon tint has three fallbacks in order: penalties.body, then slotB's name,
            // then a preferenceData key.
            String backColor = uiStyle.penalties.body;
            if (ConsentPrefsUtil.isBlank(backColor)) {
                backColor = td2.name;
                if (backColor == null || ConsentPrefsUtil.isBlank(backColor)) {
                    backColor = preferenceData.optString(StringDecoder.decode("5uxu"));
                }
            }
            closeButton.setColorFilter(Color.parseColor(backColor));
        }
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Binds all the view objects
     */
    public final void bindViews(View view) {

        // Find all the views
        preferencesList = view.findViewById(R.id.consent_preferences_list);
        preferencesList.setHasFixedSize(true);
        preferencesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        headerTitle = view.findViewById(R.id.title);
        saveButton = view.findViewById(R.id.btn_save_consent_preferences);
        titleView = view.findViewById(R.id.consent_preferences_title);
        descriptionView = view.findViewById(R.id.consent_preferences_description);
        closeButton = view.findViewById(R.id.close_cp);
        headerDivider = view.findViewById(R.id.header_rv_divider);
        titleDivider = view.findViewById(R.id.pc_title_divider);
        closeButton.setOnClickListener(v -> dismiss());

        poweredByView = view.findViewById(R.id.view_powered_by_logo);
        purposeLayout = view.findViewById(R.id.uc_purpose_layout);

    }

    /**
     * Sets the text colour from st.name, falling back to a preferenceData key, and sets the size
     * only when targeting.name is not blank. For example "14" becomes 14f, which setTextSize reads
     * as sp. preferenceData is read without a null check, so this is only called inside the block
     * that checked it.
     */
    public final void applyTextStyle(TextView tv, AdSetting st) {
        String color = st.name;
        if (color == null || ConsentPrefsUtil.isBlank(color)) {
            color = preferenceData.optString(StringDecoder.decode("5ux1"));
        }

        tv.setTextColor(Color.parseColor(color));


        TextStyle tst2 = st.targeting;

        if (!ConsentPrefsUtil.isBlank(tst2.name)) tv.setTextSize(Float.parseFloat(tst2.name));
    }

    @Override
    public final void onOption(final int position) {
        // Only position 1 closes the sheet; every other position is ignored.
        if (position == 1) {
            dismiss();
        }
    }

    /**
     * Dismisses on the release of the back key, not on the press, so one back press dismisses
     * once. It returns true, which consumes every key event, including those it ignores.
     */
    public final boolean handleKeyEvent(DialogInterface dialog, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismiss();
        }
        return true;
    }

    @Override
    public final void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btn_save_consent_preferences) {
            // Saving passes a fixed decoded argument and then closes the sheet.
            sdkConfig.saveConsent(StringDecoder.decode("5uxL"));
            dismiss();

        } else if (id == R.id.close_cp) {
            dismiss();

        }
    }


}
