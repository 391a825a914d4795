/*
 * A filter screen fragment that shows selectable groups from a JSON config and styles its two
 * buttons from shared theme settings. onCreate caches the activity and the two singleton configs
 * that onCreateView then reads, so it must run first. onCreateView builds a GroupAdapter that
 * shares the selections map. Key handlers either empty that map, hand it to the listener, or ask
 * the listener to refresh on back. Focus changes restyle whichever button gained or lost focus.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.purposefilter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

import com.telnemex.sdk.core.R;
import privacy.cmp.sdk.core.UI.loader.UiConfigLoader;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ViewStyleUtils;
import app.privacy.consent.sdk.UI.tv.strings.AppConfig;
import app.privacy.consent.sdk.UI.tv.strings.ThemeConfig;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger;

public class PurposeFilterFragment2 extends Fragment implements com.telnemex.sdk.core.UI.tv.vendors.GroupAdapter.Listener, View.OnKeyListener, View.OnFocusChangeListener {
    public FragmentActivity activity;
    public RecyclerView list;
    public com.telnemex.sdk.core.UI.tv.vendors.GroupAdapter adapter;
    public TextView title;
    public Button applyButton;
    public Button clearButton;
    public AppConfig labels;
    /**
     * In onCreateView this same map instance goes to the adapter, so both hold one object until
     * the clear key swaps in a new map for both.
     */
    public Map<String, String> selections = new HashMap<>();
    /**
     * Not set in this class; onKey casts it to VendorListTvFragment, so whatever assigns it must
     * supply that type.
     */
    public FilterListener listener;
    public ThemeConfig settings;

    public interface FilterListener {
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // settings and labels are fetched here because onCreateView and the handlers read them
        // without null checks.
        settings = ThemeConfig.getInstance();
        labels = AppConfig.getInstance();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The light no-action-bar theme is applied only when shouldShowBanner is true; otherwise
        // the incoming inflater keeps its own theme.
        if (ConsentPrefsUtil.shouldShowBanner(activity)) {
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(activity, R.style.Theme_AppCompat_Light_NoActionBar);
            // clone the inflater using the ContextThemeWrapper
            inflater = inflater.cloneInContext(contextThemeWrapper);
        }
        View root = inflater.inflate(R.layout.ot_tv_purpose_filter, container, false);
        title = root.findViewById(R.id.ot_tv_filter_title);
        list = root.findViewById(R.id.ot_tv_filter_list);
        clearButton = root.findViewById(R.id.ot_tv_filter_clear);
        applyButton = root.findViewById(R.id.ot_tv_filter_apply);

        // Focus starts on the title, and both buttons are first styled with false below;
        // onFocusChange later restyles them as focus moves.
        title.requestFocus();
        applyButton.setOnKeyListener(this);
        clearButton.setOnKeyListener(this);
        applyButton.setOnFocusChangeListener(this);
        clearButton.setOnFocusChangeListener(this);

        // Color.parseColor throws IllegalArgumentException on an unparsable color, and this line
        // sits outside the try block, so that error leaves onCreateView.
        final String active = settings.getTextColor();
        ViewStyleUtils.applyButtonColors(applyButton, settings.order.reserves, false);
        ViewStyleUtils.applyButtonColors(clearButton, settings.order.reserves, false);
        title.setTextColor(Color.parseColor(active));
        try {
            clearButton.setText(labels.clearFilterText);
            applyButton.setText(labels.applyFilterText);

            JSONObject filters = settings.loadConfig(activity);
            if (selections == null)
                selections = new HashMap<String, String>();
            // With no config, no adapter is created and the list stays empty; onKey's null check
            // on adapter covers this case.
            if (filters != null) {
                JSONArray groups = filters.optJSONArray("Groups");
                // A config without a Groups array yields an empty array, so the adapter is built
                // with no rows instead of failing.
                if (groups == null) groups = new JSONArray();
                adapter = new com.telnemex.sdk.core.UI.tv.vendors.GroupAdapter(UiConfigLoader.buildFilterList(groups), settings.getTextColor(), selections, this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                list.setLayoutManager(layoutManager);
                list.setAdapter(adapter);
            }
        } catch (Exception ex) {
            // Any failure in setting texts, loading the config or building the list is logged, and
            // the root view is still returned, possibly without an adapter.
            ExceptionLogger.logException(ex, new StringBuilder(StringDecoder.decode("5gCj")), StringDecoder.decode("5gCz"), 6);
        }
        return root;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (view.getId() == R.id.ot_tv_filter_clear) {
            ViewStyleUtils.applyButtonColors(clearButton, settings.order.reserves, hasFocus);
        }
        if (view.getId() == R.id.ot_tv_filter_apply) {
            ViewStyleUtils.applyButtonColors(applyButton, settings.order.reserves, hasFocus);
        }
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (view.getId() == R.id.ot_tv_filter_clear) {
            // A new map replaces the old one in both the fragment and the adapter, and
            // notifyDataSetChanged redraws every row from the empty selection.
            if (ViewStyleUtils.mapKeyEvent(keyCode, event) == 21) {
                HashMap<String, String> cleared = new HashMap<>();
                selections = cleared;
                if (adapter != null) {
                    adapter.selections = cleared;
                    adapter.notifyDataSetChanged();
                }
            }
        }
        if (view.getId() == R.id.ot_tv_filter_apply) {
            // On the same mapped key value, the current selections map itself is passed to the
            // listener.
            if (ViewStyleUtils.mapKeyEvent(keyCode, event) == 21) {
                ((VendorListTvFragment) listener).setVendorFilter(selections);
            }
        }
        // Checked for either button, and only on ACTION_UP, so one back press triggers a single
        // refresh.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            ((VendorListTvFragment) listener).refreshVendorList();
        }
        // Returning false leaves every key unconsumed, so default handling such as focus movement
        // still runs.
        return false;
    }
}
