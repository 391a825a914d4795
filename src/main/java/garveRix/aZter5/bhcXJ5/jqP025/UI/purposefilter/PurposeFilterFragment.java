/*
 * Shows a TV screen that lists purpose groups from the AppConfig singleton and lets a D-pad user
 * clear or apply a selection. onCreate caches the activity and the ThemeConfig and AppConfig
 * singletons, and onCreateView then uses them to theme, colour and fill the list. Key presses on
 * the two buttons either reset the selection or pass selectedFilters to the listener, which is
 * cast to SdkListFragment. Focus changes restyle whichever button gained or lost focus.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.purposefilter;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import runtime.strings.StringDecoder;

import privacy.consent.client.sdk.R;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ViewStyleUtils;
import app.privacy.consent.sdk.UI.tv.strings.AppConfig;
import app.privacy.consent.sdk.UI.tv.strings.ThemeConfig;
import garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.vendors.PurposeFilterAdapter;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger;

public class PurposeFilterFragment extends Fragment implements PurposeFilterAdapter.FilterListener, View.OnKeyListener, View.OnFocusChangeListener {
    public FragmentActivity activity;
    public RecyclerView filterList;
    public ThemeConfig settings;
    public TextView titleText;
    public PurposeFilterAdapter filterAdapter;
    public Button clearButton;
    public Button applyButton;
    public AppConfig filterStore;
    /**
     * This must be an SdkListFragment, because onKey casts it for both apply and back.
     */
    public PurposeFilterCallback listener;

    // Define the PurposeFilterCallback interface
    public interface PurposeFilterCallback {

    }
    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        activity = getActivity();
        settings = ThemeConfig.getInstance();
        filterStore = AppConfig.getInstance();
    }

    /**
     * This holds the current selection. It is handed to the adapter and sent on apply, and
     * clearing replaces it with a new empty list.
     */
    public List<String> selectedFilters = new ArrayList<>();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        LayoutInflater localinflater = inflater;

        // When shouldShowBanner is true, the inflater is cloned onto an AppCompat Light
        // NoActionBar theme, so the layout inflates under that theme.
        if (ConsentPrefsUtil.shouldShowBanner(activity)) {
            ContextThemeWrapper newContext = new ContextThemeWrapper(activity, R.style.Theme_AppCompat_Light_NoActionBar);

            localinflater = inflater.cloneInContext(newContext);

        }

        View rootView = localinflater.inflate(R.layout.ot_tv_purpose_filter, container, false);

        titleText = rootView.findViewById(R.id.ot_tv_filter_title);
        filterList = rootView.findViewById(R.id.ot_tv_filter_list);
        clearButton = rootView.findViewById(R.id.ot_tv_filter_clear);
        applyButton = rootView.findViewById(R.id.ot_tv_filter_apply);
        // Initial focus goes to the title, so both buttons start unfocused and match the colours
        // set just below.
        titleText.requestFocus();
        applyButton.setOnKeyListener(this);
        clearButton.setOnKeyListener(this);
        applyButton.setOnFocusChangeListener(this);
        clearButton.setOnFocusChangeListener(this);
        String textColor = settings.getTextColor();

        // The false flag styles each button as unfocused, and onFocusChange repeats the call with
        // the real focus state.
        ViewStyleUtils.applyButtonColors(applyButton, settings.order.reserves, false);
        ViewStyleUtils.applyButtonColors(clearButton, settings.order.reserves, false);
        titleText.setText(StringDecoder.decode("5gG8"));
        // Color.parseColor throws IllegalArgumentException on a malformed colour string, and this
        // line is outside the try block.
        titleText.setTextColor(Color.parseColor(textColor));

        // Any exception while setting button texts or building the adapter is logged at ERROR, and
        // the root view is still returned.
        try {
            clearButton.setText(filterStore.clearFilterText);
            applyButton.setText(filterStore.applyFilterText);
            // The field is public and may have been set to null, so the adapter is given a fresh
            // list instead.
            if (selectedFilters == null) {
                selectedFilters = new ArrayList<>();
            }

            filterAdapter = new PurposeFilterAdapter(filterStore.getPurposeGroups(), settings.getTextColor(), selectedFilters, this);
            filterList.setLayoutManager(new LinearLayoutManager(activity));
            filterList.setAdapter(filterAdapter);
        } catch (Exception e){
            ExceptionLogger.logException(
                    e,
                    new StringBuilder(StringDecoder.decode("5gGO")),
                    StringDecoder.decode("5gGA"),
                    Log.ERROR
            );
        }

        return rootView;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.ot_tv_filter_clear) {
            ViewStyleUtils.applyButtonColors(clearButton, settings.order.reserves, hasFocus);
        }

        if (v.getId() == R.id.ot_tv_filter_apply) {
            ViewStyleUtils.applyButtonColors(applyButton, settings.order.reserves, hasFocus);
        }
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {

        // On clear, the adapter's selection and this fragment's list are both replaced with new
        // empty lists, and the whole list is redrawn unchecked.
        if (view.getId() == R.id.ot_tv_filter_clear && ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            filterAdapter.selectedPurposeIds = new ArrayList<>();
            filterAdapter.notifyDataSetChanged();
            selectedFilters = new ArrayList<>();
        }

        // On apply, the current selectedFilters is passed to the listener's updateFilter.
        if (view.getId() == R.id.ot_tv_filter_apply && ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            ((SdkListFragment) listener).updateFilter(selectedFilters);
        }

        // Back acts on key release and pops the listener's child back stack synchronously.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            SdkListFragment activity = (SdkListFragment) listener;
            activity.getChildFragmentManager().popBackStackImmediate();
        }
        // Returning false leaves every key unconsumed, so default D-pad handling still runs after
        // these actions.
        return false;
    }


}
