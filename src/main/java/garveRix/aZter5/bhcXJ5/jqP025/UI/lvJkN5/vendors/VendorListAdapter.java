/*
 * A list adapter for a TV vendor list. loadVendors rebuilds the sorted rows from the listener's
 * vendor map, keeping only vendors whose names match the active filters. Binding sets each row's
 * name and sets focus and key listeners. Gaining focus asks the hosting fragment to show that
 * vendor's details and records selectedPosition. onViewAttachedToWindow later uses
 * selectedPosition to give focus back to that row. The focus and key handlers cast navigationHost
 * to VendorListTvFragment, so the host must be that fragment. Row colors come from the shared
 * ThemeConfig.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.vendors;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.telnemex.cmp.sdk.R;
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

public final class VendorListAdapter extends RecyclerView.Adapter {

    public final PreferenceView listener;
    /**
     * Cast to VendorListTvFragment in the focus and key handlers, so any other implementation
     * throws ClassCastException there.
     */
    public  final NavigationHost navigationHost;
    public final ConsentManager preferences;
    /**
     * Rebuilt by loadVendors. getItemCount dereferences it, so loadVendors must run before the
     * list asks for its item count.
     */
    public ArrayList vendors;
    /**
     * Assigned from outside this class. loadVendors replaces null with an empty list, and an empty
     * list means no filtering.
     */
    public  ArrayList<String> filters;
    public JSONObject vendorsObject;

    public final ThemeConfig theme;
    /**
     * Starts at 0, so the first row takes focus when it is attached, until focus or a key press
     * moves the selection.
     */
    public int selectedPosition;

    public VendorListAdapter(PreferenceView listener, NavigationHost navigationHost, ConsentManager preferences) {
        this.listener = listener;
        this.navigationHost = navigationHost;
        this.preferences = preferences;
        theme = ThemeConfig.getInstance();
        // The constructor resets the listener's vendor state and pushes the current vendor UI data
        // before any rows are loaded.
        listener.updateVendorObjectLocalState(StringDecoder.decode("5L59"));
        listener.setFilteredList(StringDecoder.decode("5L59"), getVendorList(), false);
    }

    public final JSONObject getVendorList() {
        JSONObject vendorUI = new JSONObject();
        JSONObject uiData = preferences.getVendorListUI(StringDecoder.decode("5L53"));
        // A missing result is replaced by an empty object, so callers always receive a non-null
        // JSONObject.
        if (uiData != null) vendorUI = uiData;
        Logger2.log(StringDecoder.decode("5L5X"), 3,
                StringDecoder.decode("5L5q") + vendorUI.length());
        return vendorUI;
    }


    /**
     * On gain, the handler resets the fragment's initialized flag, shows the vendor's details and
     * applies the highlight colors. It updates selectedPosition only when the holder has a real
     * position, since -1 means none. On loss, it restores the normal colors.
     */
    public final void onItemFocusChanged(String vendorId,VendorViewHolder holder,View view,boolean gain) {
        if (gain) {
            VendorListTvFragment fragment = (VendorListTvFragment) navigationHost;
            fragment.initialized = false;
            fragment.showVendorDetail(vendorId);

            holder.nameView.setTextColor(Color.parseColor(theme.order.reserves.placement));
            holder.layout.setBackgroundColor(Color.parseColor(theme.order.reserves.network));

            if (holder.getAdapterPosition() != -1 && holder.getAdapterPosition() != selectedPosition) {
                selectedPosition = holder.getAdapterPosition();
            }
        } else {
            holder.nameView.setTextColor(Color.parseColor(theme.order.reserves.code));
            holder.layout.setBackgroundColor(Color.parseColor(theme.order.reserves.id));
        }
    }


    /**
     * Each of the four filter tags is checked on its own. A name that matches two active patterns
     * is added twice. A missing name key throws, and the caller then skips that vendor.
     */
    public final void filterVendor(List<JSONObject> vendors, JSONObject vendor) throws JSONException {
        String name = vendor.getString(StringDecoder.decode("5L5E")).toLowerCase(Locale.ENGLISH);

        if (filters.contains(StringDecoder.decode("5L5Y")) && name.matches(StringDecoder.decode("5L5K"))) {
            vendors.add(vendor);
        }
        if (filters.contains(StringDecoder.decode("5L5o")) && name.matches(StringDecoder.decode("5L5t"))) {
            vendors.add(vendor);
        }
        if (filters.contains(StringDecoder.decode("5L51")) && name.matches(StringDecoder.decode("5L5L"))) {
            vendors.add(vendor);
        }
        if (filters.contains(StringDecoder.decode("5L5a")) && name.matches(StringDecoder.decode("5L5g"))) {
            vendors.add(vendor);
        }
    }


    public final void bindVendorItem(VendorViewHolder holder) {
        // The layout position is used when the holder has no adapter position.
        int pos = holder.getAdapterPosition() != RecyclerView.NO_POSITION
                ? holder.getAdapterPosition() : holder.getLayoutPosition();
        String vendorId = StringDecoder.decode("5L5r");

        // An empty vendorsObject has null names. In that case the row keeps the default vendor id
        // and no name text, but it still gets colors and listeners.
        if (vendorsObject.names() != null) {
            try {
                holder.setIsRecyclable(false);
                JSONObject vendor = (JSONObject) vendors.get(pos);
                vendorId = vendor.getString("id");
                holder.nameView.setText(vendor.getString("name"));
            } catch (JSONException e) {
                ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5L50")),
                        StringDecoder.decode("5L5D"), 6);
            }
        }

        holder.nameView.setTextColor(Color.parseColor(theme.order.reserves.code));
        holder.countView.setVisibility(View.GONE);
        holder.layout.setBackgroundColor(Color.parseColor(theme.order.reserves.id));
        // The lambdas need an effectively final variable, and vendorId is reassigned above, so it
        // is copied here.
        String selectedVendorId = vendorId;
        holder.itemView.setOnFocusChangeListener((view, gain) -> onItemFocusChanged(selectedVendorId, holder, view, gain));
        holder.itemView.setOnKeyListener((v, keyCode, event) -> onItemKey(holder,v,keyCode,event));
    }


    public final boolean onItemKey(VendorViewHolder holder,View v,int keyCode,KeyEvent event) {
        // Mapped code 22 marks this row as selected, sends focus to the detail pane and then
        // paints the row with the highlight colors.
        if (ViewStyleUtils.mapKeyEvent(keyCode, event) == 22) {
            selectedPosition = holder.getAdapterPosition();
            VendorListTvFragment fragment = (VendorListTvFragment) navigationHost;
            fragment.moveFocusToDetail();

            holder.nameView.setTextColor(Color.parseColor(theme.order.reserves.placement));
            holder.layout.setBackgroundColor(Color.parseColor(theme.order.reserves.network));
            return true;
        }
        // Mapped code 25 is handled only on the first row, where it moves focus to the selected
        // filter.
        if (holder.getAdapterPosition() == 0 && ViewStyleUtils.mapKeyEvent(keyCode, event) == 25) {
            ((VendorListTvFragment) navigationHost).focusSelectedFilter();
            return true;
        }
        // Mapped code 23 is passed to the dialog through the fragment's callback, which must be a
        // TvConsentDialog.
        if (ViewStyleUtils.mapKeyEvent(keyCode, event) == 23) {
            ((TvConsentDialog)((VendorListTvFragment) navigationHost).callback).handleAction(23);
            return true;
        }
        // Returning false leaves every other key to the default handling.
        return false;
    }


    public final void loadVendors() {
        listener.setFilteredList(StringDecoder.decode("5L5U"), getVendorList(), false);
        vendorsObject = new JSONObject();
        // The selection-aware map from the listener replaces the object created on the line above.
        vendorsObject = listener.getVendorListWithUserSelection(StringDecoder.decode("5L5U"));
        vendors = new ArrayList();

        if (filters == null) {
            filters = new ArrayList();
        }

        // Returning early leaves vendors as an empty list, so the adapter shows no rows.
        if (JsonUtils.isEmpty(vendorsObject)) {
            Logger2.log(StringDecoder.decode("5L5d"), 6, StringDecoder.decode("5L5h"));
            return;
        }

        JSONArray keys = vendorsObject.names();
        if (keys == null) {
            Logger2.log(StringDecoder.decode("5L5d"), 6, StringDecoder.decode("5L5u"));
            return;
        }

        // A JSONException from one entry, such as a value that is not an object or a missing name
        // during filtering, is logged and skips only that vendor.
        for (int i = 0; i < vendorsObject.length(); i++) {
            try {
                JSONObject vendor = vendorsObject.getJSONObject(keys.get(i).toString());
                if (filters.isEmpty()) {
                    vendors.add(vendor);
                } else {
                    filterVendor(vendors, vendor);
                }
            } catch (JSONException e) {
                JsonErrorLogger.logJsonError(e, new StringBuilder(StringDecoder.decode("5L5H")),
                        StringDecoder.decode("5L5d"), 6);
            }
        }


        // The sort ignores case because the comparator lowercases each name before comparing.
        Collections.sort(vendors, new VendorNameComparator());

    }

    @Override
    public int getItemCount() {
        return vendors.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VendorViewHolder vendorHolder = (VendorViewHolder) holder;
        bindVendorItem(vendorHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.ot_pc_list_item_tv, parent, false);
        return new VendorViewHolder(v);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        VendorViewHolder vendorHolder = (VendorViewHolder) holder;
        super.onViewAttachedToWindow(vendorHolder);

        // When a row scrolls back into view, the previously selected row takes focus again.
        if (vendorHolder.getAdapterPosition() == selectedPosition) {
            vendorHolder.itemView.requestFocus();
        }
    }

    public static final class VendorViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        /**
         * Hidden on every bind, so it never shows in this list.
         */
        public final TextView countView;
        public final LinearLayout layout;

        public VendorViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_grp_name);
            layout = itemView.findViewById(R.id.tv_grp_layout);
            countView = itemView.findViewById(R.id.tv_group_vendor_count);
        }
    }

    public interface NavigationHost {
        void onItemClick(String clickObId, boolean selected);
    }
}
