/*
 * Shows a bottom sheet of filter choices and reports the selected ones to a listener. onCreateView
 * loads the style card and the group JSON through UiConfigLoader, then builds a FilterListAdapter
 * from the groups, using selectedFilters as the starting selection. It styles the header, cancel
 * text, apply button and divider only when the card loaded. Apply sends the adapter's selection,
 * and whether it is empty, to filterListener and then dismisses. Cancel and back point
 * selectedFilters at originalFilters before dismissing.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import runtime.strings.StringDecoder;

import privacy.cmp.sdk.core.R;
import privacy.cmp.sdk.core.UI.adapters.FilterListAdapter;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper;
import privacy.consent.sdk.core.UI.util.DialogUtils;
import privacy.cmp.sdk.core.UI.loader.UiConfigLoader;
import app.sdk.core.common.UI.model.AdSetting;
import app.sdk.core.common.UI.model.AdSlot;
import app.sdk.core.common.UI.model.Card;
import app.sdk.core.common.UI.model.TextStyle;
import com.valvatec.consent.sdk.api.ConsentManager;
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentPrefsReader;

public class FilterDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener, FilterListAdapter.OnFilterSelectionListener {

    public Context context;

    public Card filterUiConfig;

    public DialogUtils dialogHelper;

    public BottomSheetDialog sheetDialog;

    public ConsentManager sdkConfig;

    public PcLogoProvider otSdk;

    public TextView cancelFilterText;

    public RecyclerView filterList;

    public FilterListAdapter filterAdapter;

    public Button applyFilterButton;

    public OnFilterApplyListener filterListener;

    /**
     * Receives the chosen filter list; allDeselected is true exactly when that list is empty.
     */
    public interface OnFilterApplyListener {

        void onFilterApplied(List<String> filters, boolean allDeselected);
    }


    public RelativeLayout filterLayout,footerLayout;

    public View dividerView;

    /**
     * Cancel and back make selectedFilters refer to this same list, so from then on the two fields
     * share one list object.
     */
    public List<String> originalFilters = new ArrayList<>();

    public List<String> selectedFilters = new ArrayList<>();

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // dialogHelper is created in onCreateView, so this call depends on the view having been
        // created.
        dialogHelper.expandSheet(context, sheetDialog);
    }

    @Override
    public final void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // This class never assigns sdkConfig, so it must be set on the fragment before onCreate
        // runs, or the fragment dismisses itself.
        if (sdkConfig == null) {
            dismiss();
        }
        DialogUtils.attach(this, getActivity(), StringDecoder.decode("5uy9"));

    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialogInterface -> {
            sheetDialog = (BottomSheetDialog) dialogInterface;
            dialogHelper.expandSheet(context, sheetDialog);
            sheetDialog.setCancelable(false);
            sheetDialog.setCanceledOnTouchOutside(false);
            // On back, the selection is restored and the sheet dismissed. Returning false leaves
            // the event to the dialog's default handling, which is non-cancelable here.
            sheetDialog.setOnKeyListener((dialog1, keyCode, event) -> {

                if (DialogUtils.isBackKey(keyCode, event)) {
                    selectedFilters = originalFilters;
                    dismiss();
                }

                return false;
            });
        });
        return dialog;
    }

    @Override
    public final View onCreateView( final LayoutInflater inflater, final ViewGroup container,  Bundle savedInstanceState) {

        context = getContext();
        dialogHelper = new DialogUtils();

        // otSdk may be null here; it is also passed on to the adapter, and the typeface lookups
        // below guard it.
        int headerColor = ConsentUiHelper.resolveThemeMode(context, otSdk);
        UiConfigLoader configLoader = new UiConfigLoader();
        // load fills both the card used for styling and the groupsJson used to build the filter
        // list below.
        configLoader.load(headerColor,context, sdkConfig);
        filterUiConfig = configLoader.card;

        // Inflate the layout, with the AppCompat theme where required

        View rootView = ConsentPrefsUtil.shouldShowBanner(context)
                ? inflater.cloneInContext(new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_NoActionBar))
                .inflate(R.layout.fragment_ot_sdk_list_filter, container, false) :
                inflater.inflate(R.layout.fragment_ot_sdk_list_filter, container, false);
        DialogUtils.setupView(StringDecoder.decode("5uy3"), context, rootView);

        filterList = rootView.findViewById(R.id.filter_list);

        filterList.setHasFixedSize(true);
        filterList.setLayoutManager(new LinearLayoutManager(getActivity()));

        cancelFilterText = rootView.findViewById(R.id.ot_cancel_filter);
        footerLayout = rootView.findViewById(R.id.footer_layout);
        applyFilterButton = rootView.findViewById(R.id.btn_apply_filter);
        filterLayout = rootView.findViewById(R.id.filter_layout);
        dividerView = rootView.findViewById(R.id.view1);
        applyFilterButton.setOnClickListener(this);
        cancelFilterText.setOnClickListener(this);
        // The adapter keeps its own selection, which onClick later reads through
        // filterAdapter.selected.
        filterAdapter = new FilterListAdapter(UiConfigLoader.buildFilterList(ConsentPrefsReader.getGroupsArray(configLoader.groupsJson)), selectedFilters,otSdk,configLoader,this);
        filterList.setAdapter(filterAdapter);

        if (filterUiConfig != null) {
            String headerBg = filterUiConfig.headline;
            // The headline colour is parsed without a blank check and colours both the header and
            // the footer.
            filterLayout.setBackgroundColor(Color.parseColor(headerBg));
            footerLayout.setBackgroundColor(Color.parseColor(headerBg));

            AdSetting hlStyle = filterUiConfig.sidebar;
            cancelFilterText.setText(hlStyle.value);

            TextStyle cs = hlStyle.targeting;
            Typeface hlFf = null;

            // A typeface from otSdk takes priority when the path is set; otherwise the style and
            // family are applied to the view's current typeface.
            if (!ConsentPrefsUtil.isBlank(cs.path) && otSdk != null) {
                hlFf = otSdk.getOtTypeFaceMap(cs.path);
            }
            if (hlFf != null) {
                cancelFilterText.setTypeface(hlFf);
            } else {
                int style = TextStyle.resolveStyle(cancelFilterText, cs.style);
                Typeface face = !ConsentPrefsUtil.isBlank(cs.family)
                        ? Typeface.create(cs.family, style)
                        : Typeface.create(cancelFilterText.getTypeface(), style);
                cancelFilterText.setTypeface(face);
            }
            if (!ConsentPrefsUtil.isBlank(cs.name)) {
                cancelFilterText.setTextSize(Float.parseFloat(cs.name));
            }

            if (!ConsentPrefsUtil.isBlank(hlStyle.name)) {
                cancelFilterText.setTextColor(Color.parseColor(hlStyle.name));
            }

            // Gravity for the cancel text is read from the url field of the same setting.
            ConsentUiHelper.setTextGravity(cancelFilterText, hlStyle.url);

            // Apply button
            AdSlot btn = filterUiConfig.popup;
            applyFilterButton.setText(btn.getLabel());

            TextStyle bs = btn.targeting;
            Typeface bfFf = null;
            // Here the custom typeface is applied inside the lookup, and the fallback below runs
            // only when none was found.
            if (!ConsentPrefsUtil.isBlank(bs.path) && otSdk != null) {
                bfFf = otSdk.getOtTypeFaceMap(bs.path);

                if (bfFf != null) applyFilterButton.setTypeface(bfFf);
            }
            if (bfFf == null) {
                int bs2 = bs.style;
                // A style of -1 means keep the current typeface's style; with no current typeface
                // it stays -1.
                if (bs2 == -1) {
                    Typeface tf = applyFilterButton.getTypeface();
                    bs2 = tf != null ? tf.getStyle() : -1;
                }
                Typeface face = !ConsentPrefsUtil.isBlank(bs.family)
                        ? Typeface.create(bs.family, bs2)
                        : Typeface.create(applyFilterButton.getTypeface(), bs2);
                applyFilterButton.setTypeface(face);
            }

            if (!ConsentPrefsUtil.isBlank(bs.name)) {
                applyFilterButton.setTextSize(Float.parseFloat(bs.name));
            }
            if (!ConsentPrefsUtil.isBlank(btn.getCode())) {
                applyFilterButton.setTextColor(Color.parseColor(btn.getCode()));
            }

            // Background styling uses the button config's own id and type, with no preferenceData
            // fallback as in the preferences sheet.
            ConsentUiHelper.styleButton(this.context, applyFilterButton, btn, btn.id, btn.type);

            // Divider color
            String dividerColor = filterUiConfig.subhead;
            if (!ConsentPrefsUtil.isBlank(dividerColor)) {
                dividerView.setBackgroundColor(Color.parseColor(dividerColor));
            }
        }

        return rootView;
    }

    @Override
    public final void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btn_apply_filter) {

            // The flag is computed before the call, so a listener that changes the list cannot
            // change what it receives.
            boolean allDeselected = filterAdapter.selected.isEmpty();

            // filterListener is called without a null check, so it must be set before Apply can be
            // clicked.
            filterListener.onFilterApplied(filterAdapter.selected,allDeselected);
            dismiss();

        } else if (id == R.id.ot_cancel_filter) {
            // Restoring the original list keeps any choices made in the adapter from reaching the
            // listener.
            selectedFilters = originalFilters;
            dismiss();

        }
    }
}
