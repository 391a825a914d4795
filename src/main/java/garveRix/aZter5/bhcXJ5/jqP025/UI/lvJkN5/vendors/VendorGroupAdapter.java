/*
 * Backs a TV vendor list. reloadVendorList pulls vendor JSON from the PreferenceView, keeps the
 * entries that match the active purpose filters, sorts them and stores them in vendorList, which
 * getItemCount and bindItem read. Each row shows a vendor name in theme colours. Focus and D-pad
 * keys drive the host fragment: they open vendor details, move focus to the detail pane or a
 * filter, or pass the center key to the consent dialog. selectedPosition is shared by the key,
 * focus and attach callbacks, so the last chosen row takes focus again when it reappears. The
 * focus and key handlers cast the listener to VendorListTvFragment, so it must be one.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.vendors;

import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.telnemex.sdk.core.R;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ViewStyleUtils;
import garveRix.aZter5.bhcXJ5.jqP025.UI.purposefilter.TvConsentDialog;
import garveRix.aZter5.bhcXJ5.jqP025.UI.purposefilter.VendorListTvFragment;
import app.privacy.consent.sdk.UI.tv.strings.ThemeConfig;
import privacy.cmp.sdk.core.internal.JsonUtils;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.JsonErrorLogger;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.valvatec.consent.sdk.api.ConsentManager;
import com.valvatec.consent.sdk.api.vendor.PreferenceView;

/**
 * Custom adapter for VendorGroup list
 * */
public final class VendorGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter position of the last focused or chosen row. It starts at 0, so the first row
     * requests focus when it is attached.
     */
    public int selectedPosition;

    /**
     * Stays null until reloadVendorList sets an empty list. An empty list means every vendor is
     * kept.
     */
    public ArrayList<String> purposeFilters;
    public Map<String, String> purposeNames = new HashMap<>();

    public final PreferenceView vendorsView;
    public JSONObject vendorsJson;
    /**
     * Sorted vendor JSONObjects shown by position. Only reloadVendorList assigns it and
     * vendorsJson, so that method must run before the adapter is bound or counted.
     */
    public ArrayList vendorList;
    public final ConsentManager vendorStore;
    public boolean filterByPurpose;

    @NonNull
    public final VendorGroupListener listener;
    public final ThemeConfig theme;

    /**
     * Caches the name, background layout and count views of one inflated row, so binding does no
     * repeated lookups.
     */
    public final static class GroupViewHolder extends RecyclerView.ViewHolder{
        public final TextView nameView;
        public final LinearLayout groupLayout;
        public final TextView countView;

        public GroupViewHolder(@NonNull final View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_grp_name);
            groupLayout = itemView.findViewById(R.id.tv_grp_layout);
            countView = itemView.findViewById(R.id.tv_group_vendor_count);
        }
    }

    /**
     * The constructor computes the filtered list in the view but leaves vendorList empty. Rows
     * appear only after reloadVendorList.
     */
    public VendorGroupAdapter(final PreferenceView listView, @NonNull final VendorGroupListener listener,
                       final ConsentManager vendorStore, boolean filterByPurpose, Map<String, String> purposeNames) {
        this.vendorsView = listView;
        this.listener = listener;
        this.vendorStore = vendorStore;
        this.theme = ThemeConfig.getInstance();
        this.filterByPurpose = filterByPurpose;
        this.purposeNames = purposeNames;
        vendorsView.updateVendorObjectLocalState(StringDecoder.decode("5LB"));
        vendorsView.setFilteredList(StringDecoder.decode("5LB"), loadVendors(), false);
    }

    /**
     * When filterByPurpose is set, the view narrows the store's list by purposeNames. Otherwise
     * the store's list is used as is, and null is replaced by an empty object so that length() and
     * callers stay safe.
     */
    public final JSONObject loadVendors() {
        JSONObject vendorsJson;
        if (filterByPurpose) {
            vendorsJson = vendorsView.getVendorsByPurpose(
                    purposeNames,
                    vendorStore.getVendorListUI(StringDecoder.decode("5Ll"))
            );
            Logger2.log(StringDecoder.decode("5Ls"), Log.DEBUG, StringDecoder.decode("5LN") + vendorsJson.length());
        } else {
            vendorsJson = vendorStore.getVendorListUI(StringDecoder.decode("5Ll"));
            vendorsJson = vendorsJson == null ? new JSONObject() : vendorsJson;
            Logger2.log(StringDecoder.decode("5Ls"), Log.DEBUG, StringDecoder.decode("5L6") + vendorsJson.length());
        }
        return vendorsJson;
    }

    public interface VendorGroupListener {}

    @NonNull
    @Override
    public final GroupViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        final View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ot_pc_list_item_tv, parent, false);
        return new GroupViewHolder(rowView);
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates GroupViewHolder instances.
        bindItem((GroupViewHolder) holder);
    }

    /**
     * Shows the vendor name of the row, resets its colours and sets the focus and key listeners.
     * */
    public final void bindItem(final GroupViewHolder groupViewHolder) {
        // Adapter position is NO_POSITION while an update is pending, so the layout position is
        // used instead in that case.
        final int pos = groupViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION
                ? groupViewHolder.getAdapterPosition() : groupViewHolder.getLayoutPosition();
        Logger2.log(StringDecoder.decode("5LP"), Log.VERBOSE, StringDecoder.decode("5LS") + vendorList.size());

        String id = StringDecoder.decode("5L54");
        // names() returns null for an empty object. The row then keeps the default id and no name
        // is set.
        if (vendorsJson.names() != null) {
            try {
                // A non-recyclable holder is not rebound to another entry, so its listeners keep
                // the id captured here.
                groupViewHolder.setIsRecyclable(false);
                final JSONObject entry = (JSONObject) vendorList.get(pos);
                id = entry.getString("id");
                groupViewHolder.nameView.setText(entry.getString("name"));
            } catch (final JSONException e) {
                ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5L55")), StringDecoder.decode("5L5R"), Log.ERROR);
            }
        }
        // Every bind restores the unfocused colours and hides the count, whatever the holder
        // showed before.
        groupViewHolder.nameView.setTextColor(Color.parseColor(theme.order.reserves.code));
        groupViewHolder.countView.setVisibility(View.GONE);
        groupViewHolder.groupLayout.setBackgroundColor(Color.parseColor(theme.order.reserves.id));
        // The lambda needs an effectively final copy because id is reassigned inside the try.
        final String id2 =  id;
        groupViewHolder.itemView.setOnFocusChangeListener((v, hasFocus) -> onItemFocusChanged(id2, groupViewHolder, v, hasFocus));

        groupViewHolder.itemView.setOnKeyListener((view, keyCode, event) -> onItemKey(groupViewHolder, view, keyCode, event));
    }

    /**
     * Gaining focus clears the fragment's initialized flag before showing details for this vendor,
     * applies the focused colours and records the row. -1 is NO_POSITION, which is never stored.
     * Losing focus restores the normal colours.
     */
    public final void onItemFocusChanged(String id2, GroupViewHolder groupViewHolder, View v, boolean hasFocus) {
        if (hasFocus) {
            ((VendorListTvFragment) listener).initialized = false;
            ((VendorListTvFragment) listener).showVendorDetail(id2);
            groupViewHolder.nameView.setTextColor(Color.parseColor(theme.order.reserves.placement));
            groupViewHolder.groupLayout.setBackgroundColor(Color.parseColor(theme.order.reserves.network));
            if (groupViewHolder.getAdapterPosition() != -1 && groupViewHolder.getAdapterPosition() != selectedPosition)
                selectedPosition = groupViewHolder.getAdapterPosition();

        } else {
            groupViewHolder.nameView.setTextColor(Color.parseColor(theme.order.reserves.code));
            groupViewHolder.groupLayout.setBackgroundColor(Color.parseColor(theme.order.reserves.id));
        }
    }

    /**
     * Returning true consumes the key. False lets the view hierarchy handle it, including ordinary
     * focus moves.
     */
    public final boolean onItemKey(GroupViewHolder groupViewHolder, View view, int keyCode, KeyEvent event) {
        if (ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // The focused colours are reapplied so the row stays highlighted while focus moves to
            // the detail pane.
            selectedPosition = groupViewHolder.getAdapterPosition();
            ((VendorListTvFragment) listener).moveFocusToDetail();
            groupViewHolder.nameView.setTextColor(Color.parseColor(theme.order.reserves.placement));
            groupViewHolder.groupLayout.setBackgroundColor(Color.parseColor(theme.order.reserves.network));
            return true;
        } else if (groupViewHolder.getAdapterPosition() == 0 && ViewStyleUtils.mapKeyEvent(keyCode, event) == 25) {
            ((VendorListTvFragment) listener).focusSelectedFilter();
            return true;
        } else if(ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_CENTER) {
            ((TvConsentDialog) ((VendorListTvFragment) listener).callback).handleAction((KeyEvent.KEYCODE_DPAD_CENTER));
            return true;
        }
        return false;
    }

    @Override
    public final int getItemCount() {
        return vendorList.size();
    }

    @Override
    public final void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // This restores focus to the remembered row whenever it is attached again, for example
        // after scrolling or a reload.
        if (holder.getAdapterPosition() == selectedPosition) {
            holder.itemView.requestFocus();
        }
    }

    /**
     * Reloads the vendor list and applies the purpose filters
     */
    public final void reloadVendorList() {
        // The same key is used here and in getVendorListWithUserSelection below, so the list read
        // back is the one just filtered.
        vendorsView.setFilteredList(StringDecoder.decode("5L5y"), loadVendors(), false);
        vendorsJson = new JSONObject();
        vendorsJson = vendorsView.getVendorListWithUserSelection(StringDecoder.decode("5L5y"));
        vendorList = new ArrayList();
        if (purposeFilters == null)
            purposeFilters = new ArrayList<>();
        // On an empty result vendorList stays empty and is not sorted, so getItemCount returns 0.
        if (JsonUtils.isEmpty(vendorsJson)) {
            Logger2.log(StringDecoder.decode("5L5e"), Log.ERROR, StringDecoder.decode("5L52"));
            return;
        } else {
            final JSONArray vendorKeys = vendorsJson.names();
            if (null == vendorKeys) {
                Logger2.log(StringDecoder.decode("5L5e"), Log.ERROR, StringDecoder.decode("5L5n"));
                return;
            }
            // vendorKeys has one name per entry, so the two lengths match. A failing entry is
            // logged and skipped, and the loop goes on.
            for (int i = 0; i < vendorsJson.length(); i++) {
                try {
                    JSONObject obj = vendorsJson.getJSONObject(vendorKeys.get(i).toString());
                    if (purposeFilters.isEmpty()) {
                        vendorList.add(obj);
                    } else {
                        addIfMatches(vendorList, obj);
                    }
                } catch (JSONException e) {
                    JsonErrorLogger.logJsonError(e, new StringBuilder(StringDecoder.decode("5L5Q")), StringDecoder.decode("5L5e"), Log.ERROR);
                }
            }
        }

        // The sort runs after filtering, so positions used by bindItem and selectedPosition follow
        // the sorted order.
        Collections.sort(vendorList, new VendorNameComparator());
    }

    /**
     * Applies the purpose filter
     * */
    public final void addIfMatches(List<JSONObject> objects, JSONObject obj) throws JSONException {
        // The identifier is lowercased with a fixed locale, so matching does not vary with the
        // device language. A missing key throws JSONException, which the caller logs per entry.
        final String identifier = obj.getString(StringDecoder.decode("5L5f")).toLowerCase(Locale.ENGLISH);

        // Each check is tested only if its filter key is in purposeFilters. The identifier must
        // match the whole pattern, because String.matches anchors both ends.
        if (purposeFilters.contains(StringDecoder.decode("5L5G")) && identifier.matches(StringDecoder.decode("5L5C"))) {
            objects.add(obj);
        }
        if (purposeFilters.contains(StringDecoder.decode("5L5v")) && identifier.matches(StringDecoder.decode("5L5F"))) {
            objects.add(obj);
        }
        if (purposeFilters.contains(StringDecoder.decode("5L5M")) && identifier.matches(StringDecoder.decode("5L5p"))) {
            objects.add(obj);
        }
        if (purposeFilters.contains(StringDecoder.decode("5L5x")) && identifier.matches(StringDecoder.decode("5L5Z"))) {
            objects.add(obj);
        }
    }
}
