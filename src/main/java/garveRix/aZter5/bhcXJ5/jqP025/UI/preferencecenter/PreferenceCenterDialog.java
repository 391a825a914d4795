package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import com.telnemex.preferences.sdk.R;
import com.quanenix.consent.sdk.UI.OptionListener;
import garveRix.aZter5.bhcXJ5.jqP025.UI.adapters.PurposeOptionsAdapter;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper;
import app.sdk.consent.core.UI.model.AdItem;
import app.sdk.consent.core.UI.model.ConsentGroup;
import app.sdk.consent.core.UI.model.ConsentItem;
import privacy.consent.sdk.core.UI.util.DialogUtils;
import app.sdk.core.common.UI.model.AdSetting;
import app.sdk.core.common.UI.model.OtConfigLoader;
import app.sdk.core.common.UI.model.Order;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import privacy.cmp.sdk.core.internal.events.ConsentEvent;
import privacy.cmp.sdk.core.internal.events.EventDispatcher;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentStore;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SafeLogger;
import com.valvatec.consent.sdk.api.ConsentManager;
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider;

/**
 * Bottom sheet that lists the options of one selected entry, taken either from
 * the item list or from the group list passed in the arguments.
 */
public class PreferenceCenterDialog extends BottomSheetDialogFragment {
    public TextView titleView;
    public TextView selectedItemTitleView;
    public TextView selectedItemDescriptionView;

    public TextView poweredByLogoView;
    public TextView listTitleView;
    public ImageView backButton;
    public PurposeOptionsAdapter adapter;
    public RecyclerView selectionList;

    public ArrayList<ConsentGroup> secondaryOptions = new ArrayList<>();
    public ArrayList<AdItem> options = new ArrayList<>();
    public String selectedTitle;
    public String selectedDescription;
    public View titleDivider;
    public RelativeLayout mainLayout;

    public int position;

    /**
     * Notified when the dialog is closed with the back button or back key.
     */
    public OptionListener callback;
    public JSONObject preferenceCenterJson;
    public boolean fromSettings;
    public String fallbackColor;
    public BottomSheetDialog bottomSheetDialog;
    public ConsentManager preferenceCenterData;
    public PcLogoProvider themeData;
    public ConsentStore consentSettings;
    public ConsentUiHelper dialogHelper;
    public EventDispatcher eventTracker = new EventDispatcher();
    public Order uiConfig;

    /**
     * Applies the given text color and the setting's text size to the text view.
     *
     * @param textView to be formatted.
     * @param setting holds the text size.
     * @param defaultColor color applied when it is not blank.
     */
    public static void applyTextStyle(TextView textView, AdSetting setting, String defaultColor) {
        // A blank color leaves the view's current text color unchanged.
        if (!ConsentPrefsUtil.isBlank(defaultColor)) {
            textView.setTextColor(Color.parseColor(defaultColor));
        }

        final String textSize = setting.targeting.name;
        // The size is parsed as a float and applied in scaled pixels, so "14" gives 14sp. A
        // non-numeric value throws NumberFormatException, and a blank one keeps the current size.
        if (!ConsentPrefsUtil.isBlank(textSize)) {
            textView.setTextSize(Float.parseFloat(textSize));
        }
    }
    

	/** Redraws the options after consent changed elsewhere (ConsentUiHelper's refresh of the open screens). */
	public final void refreshUI() {
	    if (adapter != null) {
	        adapter.notifyDataSetChanged();
	    }
	}

	/**
    * Set the listener of the back button.
    */
	public final void setupListeners() {
	    backButton.setOnClickListener(this::onBackClicked);
	}

	/**
    * Dismiss the dialog and notify the callback.
    */
	public final void onBackClicked(View view) {
	    // The sheet is dismissed before the callback is notified with option 6.
	    dismiss();
	    if (callback != null) {
	            callback.onOption(6);
	    }
	}

	/**
    * Handle the back key; every key event is consumed.
    */
	public final boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only ACTION_UP is handled, so one press, which delivers both a down and an up event,
		// dispatches the event and dismisses only once.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
			// This path records a ConsentEvent before dismissing; the back button path only
			// notifies the callback.
			eventTracker.dispatch(new ConsentEvent(6));
			dismiss();
            if (callback != null) {
                callback.onOption(6);
            }
		}

		// Returning true for every key, not only back, means no key event reaches the dialog's
		// default handling; together with setCancelable(false) this key handler is the only path
		// by which the back key closes the sheet.
		return true;
	}

	/**
    * The dialog layout needs to be recalculated for each orientation.
    */
	@Override
	public final void onConfigurationChanged(final Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);
	    // The sheet is expanded again because the new orientation changes the available height.
	    dialogHelper.expandBottomSheet(getActivity(), bottomSheetDialog);
	}

	/**
    * Retain the instance and read the arguments of this instance.
    * @param savedInstanceState bundle.
    */
	@Override
	public final void onCreate(final Bundle savedInstanceState) {

	    final Context context;

	    super.onCreate(savedInstanceState);

        // A retained instance keeps its fields, such as the option lists, position and callback,
        // across activity recreation.
        setRetainInstance(true);
        context = this.getContext().getApplicationContext();
        if (context != null) {
            // An already assigned preferenceCenterData is kept, so only a missing one is built
            // from the application context.
            if (preferenceCenterData == null) {
        	preferenceCenterData = new ConsentManager(context);
            }
        }

        dialogHelper = new ConsentUiHelper();
        try {
            // On a JSONException the error is logged and preferenceCenterJson keeps its previous
            // value.
            preferenceCenterJson = preferenceCenterData.getPreferenceCenterData();
        } catch (JSONException e) {
            SafeLogger.logException(StringDecoder.decode("5uxv"), e, StringDecoder.decode("5uxF"), Log.ERROR);
        }
        if (getArguments() != null) {
        	final String listKey = StringDecoder.decode("5uxM");
        	if (getArguments().getParcelableArrayList(listKey) != null) {
                options = getArguments().getParcelableArrayList(listKey);
            } else {
                final String groupsKey = StringDecoder.decode("5uxp");
                if (getArguments().getParcelableArrayList(groupsKey) != null) {
            	    secondaryOptions = getArguments().getParcelableArrayList(groupsKey);
                }
            }
        	selectedTitle = getArguments().getString(StringDecoder.decode("5uxx"));
            selectedDescription = getArguments().getString(StringDecoder.decode("5uxZ"));
            position = getArguments().getInt(StringDecoder.decode("5uxy"));
            fallbackColor = getArguments().getString(StringDecoder.decode("5uxe"));
            fromSettings = getArguments().getBoolean(StringDecoder.decode("5ux2"));
        }

	    DialogUtils.attach((BottomSheetDialogFragment) this, (Context) getActivity(), StringDecoder.decode("5uxn"));
	}

	/**
	 * Create the dialog; once shown it is expanded, made non-cancelable and handles the back key.
	 * 
	 * @param savedInstanceState optional - may be null.
	 */
	@Override
	public final Dialog onCreateDialog(final Bundle savedInstanceState) {

		final Dialog dialog;

		dialog = super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(dialogInterface -> {
            // bottomSheetDialog is assigned only here, once the dialog is shown, and
            // onConfigurationChanged reuses it to expand the sheet again.
            bottomSheetDialog = (BottomSheetDialog)dialogInterface;
            dialogHelper.expandBottomSheet(getActivity(), bottomSheetDialog);
            // With cancel and outside touch disabled, the sheet closes only through the back
            // button or the back key handler, so the callback always hears option 6.
            bottomSheetDialog.setCancelable(false);
            bottomSheetDialog.setCanceledOnTouchOutside(false);
            bottomSheetDialog.setOnKeyListener(this::onDialogKey);
        });

		return dialog;
	}

	/**
    * Set up the views and the list displayed in the {@link PreferenceCenterDialog}
    * @param inflater The LayoutInflater object that can be used to inflate
    * any views in the fragment.
    * @param container parent of the inflated view.
    * @param savedInstanceState last saved reference to the fragment.
    * @return the inflated view.
    */
    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final Context context;

        context = this.getContext();

        // Set theme to view fragment in case the app does not use theme
        if (ConsentPrefsUtil.shouldShowBanner(context)) {
            inflater = inflater.cloneInContext(new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_NoActionBar));
        }
        final View view = inflater.inflate(R.layout.fragment_ot_uc_purposes_options, container, false);

        final int themeMode = ConsentUiHelper.resolveThemeMode(context, themeData);
        final OtConfigLoader resource = new OtConfigLoader(context);
        try {
            uiConfig = resource.loadBannerConfig(themeMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without a stored style tree the layout's defaults and the fallback colours apply.
        if (uiConfig == null) {
            uiConfig = new Order();
        }

        titleView = view.findViewById(R.id.title);
        selectedItemTitleView = view.findViewById(R.id.selected_item_title);
        selectedItemDescriptionView = view.findViewById(R.id.selected_item_description);
        listTitleView = view.findViewById(R.id.list_title);
        selectionList = view.findViewById(R.id.consent_preferences_selection_list);
        selectionList.setHasFixedSize(true);
        selectionList.setLayoutManager(new LinearLayoutManager(getActivity()));
        backButton = view.findViewById(R.id.back_cp);
        poweredByLogoView = view.findViewById(R.id.view_powered_by_logo);

        mainLayout = view.findViewById(R.id.option_main_layout);
        titleDivider = view.findViewById(R.id.pc_title_divider);

        // Set listeners
        setupListeners();

        // Setup view
        selectedItemTitleView.setText(selectedTitle);
        selectedItemDescriptionView.setText(selectedDescription);

        // Gather text settings for the fragment.
        final Order config = uiConfig;

        String backgroundColorStr = config.title;
        final String defaultBackgroundColor = preferenceCenterJson != null ? preferenceCenterJson.optString(StringDecoder.decode("5uxQ")) : "";
        // A blank configured background falls back to the value read from the preference center
        // JSON.
        if (ConsentPrefsUtil.isBlank(backgroundColorStr)) {
            backgroundColorStr = defaultBackgroundColor;
        }

        final AdSetting itemTitleSetting = config.slotC;
        final AdSetting descriptionSetting = config.slotB;

        // Configured colors win over the fallback color
        String itemTitleColor = fallbackColor;
        if (!ConsentPrefsUtil.isBlank(itemTitleSetting.name)) {
            itemTitleColor = itemTitleSetting.name;
        }
        String titleColor = config.slotA.name;
        if (ConsentPrefsUtil.isBlank(titleColor)) {
            titleColor = fallbackColor;
        }
        // This resolves the same way as the two colors above: a blank configured color gives
        // fallbackColor.
        final String descriptionColor = ConsentPrefsUtil.isBlank(descriptionSetting.name) ? fallbackColor : descriptionSetting.name;

        // Set text style and color
        applyTextStyle(selectedItemTitleView, itemTitleSetting, itemTitleColor);
        // The description uses descriptionColor, as does the powered-by logo text; the list
        // title uses the resolved item title color.
        applyTextStyle(selectedItemDescriptionView, descriptionSetting, descriptionColor);
        applyTextStyle(listTitleView, descriptionSetting, itemTitleColor);
        // Color.parseColor needs a parseable color string such as "#RRGGBB" or "#AARRGGBB"; a blank
        // color keeps the layout's colors.
        if (!ConsentPrefsUtil.isBlank(titleColor)) {
            titleView.setTextColor(Color.parseColor(titleColor));
            backButton.setColorFilter(Color.parseColor(titleColor));
        }

        // Configure preference center background; a blank colour keeps the layout background.
        if (!ConsentPrefsUtil.isBlank(backgroundColorStr)) {
            mainLayout.setBackgroundColor(Color.parseColor(backgroundColorStr));
        }

        // Show and configure Powered by logo
        poweredByLogoView.setVisibility(config.available ? View.VISIBLE : View.GONE);
        applyTextStyle(poweredByLogoView, descriptionSetting, descriptionColor);

        // Set the color of the divider below the title
        final String mainConfigColor = config.author;
        // A blank divider color leaves the divider's layout background in place.
        if (!ConsentPrefsUtil.isBlank(mainConfigColor)) {
            titleDivider.setBackgroundColor(Color.parseColor(mainConfigColor));
        }

        // The item list takes priority: onCreate reads the group list only when no item list was
        // passed, so at most one of the two is filled. position must be a valid index into
        // whichever list is filled, or get() throws; if both are empty, adapter stays null and the
        // list shows no rows.
        if (options.size() > 0) {
            listTitleView.setText(options.get(position).title);
            titleView.setText(options.get(position).title);
            final ArrayList<ConsentItem> mList = options.get(position).items;
            final String mType = options.get(position).type;
            adapter = new PurposeOptionsAdapter(mList, StringDecoder.decode("5ux9"), mType, consentSettings, fromSettings, itemTitleColor, uiConfig);
        } else if (secondaryOptions.size() > 0) {
            listTitleView.setText(secondaryOptions.get(position).title);
            titleView.setText(secondaryOptions.get(position).title);
            final ArrayList<ConsentItem> sList = secondaryOptions.get(position).items;
            adapter = new PurposeOptionsAdapter(sList, StringDecoder.decode("5uxq"), StringDecoder.decode("5ux3"), consentSettings, fromSettings, itemTitleColor, uiConfig);
        }
        selectionList.setAdapter(adapter);

        return view;
    }
    
	/**
    * Drop the callback reference.
    */
	@Override
	public final void onDestroy() {
	    super.onDestroy();
	    callback = null;
	}

}
