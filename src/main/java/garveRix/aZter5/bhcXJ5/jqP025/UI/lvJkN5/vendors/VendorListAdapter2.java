/*
 * Backs a TV vendor list. loadVendors builds the rows from the vendors that ConsentManager2
 * selects for the given ids and purpose groups, narrows them with the name patterns chosen in
 * filters, and sorts them by name. bindItem shows each name and attaches focus and key listeners.
 * When a row gains focus, a detail fragment for that vendor opens in the owning SdkListFragment,
 * and DPAD_RIGHT moves focus into that fragment. selectedPosition is updated on focus and on key
 * presses, and onViewAttachedToWindow uses it to give focus back to that row. loadVendors must run
 * before the list is laid out, because getItemCount reads vendors.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.vendors;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import java.util.regex.Pattern;

import app.consent.sdk.core.R;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ViewStyleUtils;
import garveRix.aZter5.bhcXJ5.jqP025.UI.purposefilter.SdkConsentFragment;
import garveRix.aZter5.bhcXJ5.jqP025.UI.purposefilter.SdkListFragment;
import garveRix.aZter5.bhcXJ5.jqP025.UI.purposefilter.TvConsentDialog;
import app.privacy.consent.sdk.UI.tv.strings.AppConfig;
import app.privacy.consent.sdk.UI.tv.strings.ThemeConfig;
import com.valvatec.consent.sdk.api.ConsentManager;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import privacy.cmp.sdk.core.internal.JsonUtils;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentManager2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.JsonErrorLogger;
import privacy.cmp.sdk.core.internal.events.EventDispatcher;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager;
import com.app.privacy.sdk.internal.storage.SharedStore;
import com.sdk.platform.privacy.core.status.StatusResolver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import runtime.strings.StringDecoder;

public final class VendorListAdapter2 extends RecyclerView.Adapter {
    /**
     * The patterns are compiled once and shared. filterVendor pairs each pattern with one filter
     * key and matches it against the whole lowercased, trimmed vendor name.
     */
    public final static Pattern patternOne = Pattern.compile(StringDecoder.decode("5LX"));
    public final static Pattern patternTwo = Pattern.compile(StringDecoder.decode("5Lr"));
    public final static Pattern patternThree = Pattern.compile(StringDecoder.decode("5L0"));
    public final static Pattern patternFour = Pattern.compile(StringDecoder.decode("5LD"));
    /**
     * Declared as Callback2 but cast to SdkListFragment in the focus and key handlers, so any
     * other implementation fails with ClassCastException there.
     */
    public final Callback2 listener;
    public final JSONArray purposesData;
    public final ThemeConfig themeConfig;
    /**
     * Holds the rows as JSONObjects; each call to loadVendors replaces it with a new list.
     */
    public ArrayList vendors;
    /**
     * Holds the selected filter keys; loadVendors treats null as empty, and an empty list shows
     * every vendor.
     */
    public ArrayList<String> filters;
    public List<String> vendorIds = new ArrayList<>();
    /**
     * Holds the row that last gained focus or last took DPAD_RIGHT. It starts at 0, so the first
     * row takes focus when it is attached.
     */
    public int selectedPosition;
    public final Context context;
    public VendorListAdapter2(Context context, Callback2 listener, List<String> vendorIds) {
        this.listener = listener;
        themeConfig = ThemeConfig.getInstance();
        this.vendorIds = vendorIds;
        // The purpose groups are read once, here, from the AppConfig singleton and are reused by
        // every loadVendors call.
        purposesData = AppConfig.getInstance().getPurposeGroups();
        this.context = context;
    }


    public final List<JSONObject> loadVendors() {
        SharedStore sharedStore = new SharedStore(context);
        ConsentPreferenceManager consentPreferenceManager = new ConsentPreferenceManager(context);
        StatusResolver statusResolver = new StatusResolver(context);
        // Vendors are first narrowed by the caller's ids and the purpose groups, and only then
        // does any name filter apply.
        final JSONArray allVendorList = ConsentManager2.filterCategories(vendorIds,purposesData);
        vendors = new ArrayList<>();
        if (filters == null) filters = new ArrayList<>();
        // When nothing is selected, the method logs and returns null, but vendors has already been
        // set to the new empty list, so getItemCount reports 0.
        if (JsonUtils.isEmpty(allVendorList)) {
            Logger2.log(StringDecoder.decode("5LE"), Log.ERROR, StringDecoder.decode("5LY"));
            return null;
        } else {
            for (int i = 0; i < allVendorList.length(); i++) {
                try {
                    final JSONObject iteratedVendor = allVendorList.getJSONObject(i);
                    //vendor is added to list if filter is empty else check the vendor against selected filter.
                    if (filters.isEmpty()) vendors.add(iteratedVendor);
                    else filterVendor(vendors, iteratedVendor);
                } catch (JSONException e) {
                    // A malformed entry, or one without a name, is logged and skipped, and the
                    // loop goes on with the next index.
                    JsonErrorLogger.logJsonError(e, new StringBuilder(StringDecoder.decode("5LK")), StringDecoder.decode("5LE"), Log.ERROR);
                }
            }
            // Sorting runs after filtering, so filtered rows appear in the same name order as the
            // unfiltered list.
            Collections.sort(vendors, new NameComparator());
        }
        return vendors;
    }
	
	public final void filterVendor(final List<JSONObject> list, final JSONObject iteratedVendor) throws JSONException {
        // Each selected key is tested on its own, so a name that matches the patterns of two
        // selected keys is added twice, and a name that matches none of them is left out. A
        // missing name field throws, and loadVendors then skips the vendor.
        final String name = iteratedVendor.getString(StringDecoder.decode("5La")).toLowerCase(Locale.ENGLISH).trim();
        if (filters.contains(StringDecoder.decode("5Lg")) && patternOne.matcher(name).matches()) {
            list.add(iteratedVendor);
        }
        if (filters.contains(StringDecoder.decode("5LU")) && patternTwo.matcher(name).matches()) {
            list.add(iteratedVendor);
        }
        if (filters.contains(StringDecoder.decode("5Ld")) && patternThree.matcher(name).matches()) {
            list.add(iteratedVendor);
        }
        if (filters.contains(StringDecoder.decode("5Lh")) && patternFour.matcher(name).matches()) {
            list.add(iteratedVendor);
        }
    }

    public static final class GroupHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final LinearLayout layoutView;
        public final TextView countView;

        public GroupHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_grp_name);
            this.layoutView = itemView.findViewById(R.id.tv_grp_layout);
            this.countView = itemView.findViewById(R.id.tv_group_vendor_count);
        }
    }

    /**
     * On focus gain, a new SdkConsentFragment is built for this vendor and given the owner's event
     * dispatcher and consent manager. It is then stored as detailFragment and shown, which lets
     * onItemKey later move focus into it. detailFocusEnabled is cleared because focus is on the
     * list. On focus loss, only the unfocused colors are restored.
     */
    public final void onFocusChange(JSONObject obj, GroupHolder groupHolder, View v, boolean hasFocus) {
        if (hasFocus) {
			SdkListFragment fragment = (SdkListFragment) listener;
            fragment.detailFocusEnabled = false;
            final EventDispatcher dispatcher = fragment.settings;
            final ConsentManager consentManager = fragment.consentManager;
            SdkConsentFragment configDetails = new SdkConsentFragment();
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode("5Lu"), StringDecoder.decode("5LH"));
            configDetails.setArguments(bundle);
            configDetails.listener = fragment;
            configDetails.sdkJson = obj;
            configDetails.eventListener = dispatcher;
            configDetails.consentStorage = consentManager;
            fragment.detailFragment = configDetails;
            fragment.showDetail(configDetails);
            groupHolder.nameView.setTextColor(Color.parseColor(themeConfig.order.reserves.placement));
            // changing group layout color
            groupHolder.layoutView.setBackgroundColor(Color.parseColor(themeConfig.order.reserves.network));
            // -1 is RecyclerView.NO_POSITION, which is returned when the holder has no current
            // adapter position; in that case the old selectedPosition is kept.
            if (groupHolder.getAdapterPosition() != -1 && groupHolder.getAdapterPosition() != selectedPosition) {
                selectedPosition = groupHolder.getAdapterPosition();
            }
        } else {
            groupHolder.nameView.setTextColor(Color.parseColor(themeConfig.order.reserves.code));
            groupHolder.layoutView.setBackgroundColor(Color.parseColor(themeConfig.order.reserves.id));
        }
    }


    /**
     * The position comes from getAdapterPosition, or from getLayoutPosition while adapter updates
     * are pending, not from the bind argument. The holder is marked
     * not recyclable, so the listeners set below, which capture this holder and obj, stay with
     * this row.
     */
    public final void bindItem(final GroupHolder groupHolder) {
        final int position = groupHolder.getAdapterPosition() != RecyclerView.NO_POSITION
                ? groupHolder.getAdapterPosition() : groupHolder.getLayoutPosition();
        Logger2.log(StringDecoder.decode("5Lt"), Log.VERBOSE, StringDecoder.decode("5Lo") + vendors.size());
        // When vendors is null, obj stays an empty JSONObject, so the listeners below still
        // capture a non-null object.
        JSONObject obj = new JSONObject();
        if (vendors != null) {
            try {
                groupHolder.setIsRecyclable(false);
                obj = (JSONObject) vendors.get(position);
                ConsentUiHelper.setHtmlTextWithLinks(groupHolder.layoutView.getContext(), groupHolder.nameView, obj.getString("Name"));
            } catch (JSONException e) {
                ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5L1")), StringDecoder.decode("5LL"), Log.ERROR);
            }
        }
        // Every bind resets the row to the unfocused colors, and onFocusChange applies the
        // highlight when focus arrives.
        groupHolder.nameView.setTextColor(Color.parseColor(themeConfig.order.reserves.code));
        // change layout color
        groupHolder.layoutView.setBackgroundColor(Color.parseColor(themeConfig.order.reserves.id));

        groupHolder.countView.setVisibility(View.GONE);

        final JSONObject focusedObject = obj;
        groupHolder.itemView.setOnFocusChangeListener((v, hasFocus) -> onFocusChange(focusedObject, groupHolder, v, hasFocus));

        groupHolder.itemView.setOnKeyListener((v, keyCode, event) -> onItemKey(groupHolder, v, keyCode, event));
    }

    /**
     * Consumes DPAD_RIGHT, the mapped key 25 on the first row, and DPAD_CENTER. Every other key
     * returns false, so the view's default handling goes on.
     */
    public final boolean onItemKey(GroupHolder groupHolder, View v, int keyCode, KeyEvent event) {
        if (ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_RIGHT) {
			SdkListFragment fragment = (SdkListFragment) listener;
            // focus right detail page via DPAD_RIGHT key
            selectedPosition = groupHolder.getAdapterPosition();
            fragment.detailFocusEnabled = true;
            // Relies on detailFragment having been set by an earlier focus gain. The consent card
            // takes focus when it is visible; otherwise the description text takes focus, but only
            // if it holds non-blank text.
            if (((SdkConsentFragment) fragment.detailFragment).consentCard.getVisibility() == View.VISIBLE) {
                ((SdkConsentFragment) fragment.detailFragment).consentCard.requestFocus();
            } else {
                ((SdkConsentFragment) fragment.detailFragment).descriptionText.setFocusableInTouchMode(true);
                if (!ConsentPrefsUtil.isBlank(((SdkConsentFragment) fragment.detailFragment).descriptionText.getText().toString()))
                    ((SdkConsentFragment) fragment.detailFragment).descriptionText.requestFocus();
            }
            // Focus is cleared from the three buttons, and the row keeps its highlighted colors
            // while focus sits in the detail page.
            fragment.rejectButton.clearFocus();
            fragment.acceptButton.clearFocus();
            fragment.confirmButton.clearFocus();
            groupHolder.nameView.setTextColor(Color.parseColor(themeConfig.order.reserves.placement));
            // Change layout color
            groupHolder.layoutView.setBackgroundColor(Color.parseColor(themeConfig.order.reserves.network));
            return true;
        } else if (groupHolder.getAdapterPosition() == 0 && ViewStyleUtils.mapKeyEvent(keyCode, event) == 25) {
            // Focus the button of the current filter
			SdkListFragment fragment = (SdkListFragment) listener;
            // If currentFilter matches none of the four keys, no button takes focus, but the key
            // is still consumed.
            if (fragment.currentFilter.equals(StringDecoder.decode("5Lc")))
                fragment.alphaAFButton.requestFocus();
            else if (fragment.currentFilter.equals(StringDecoder.decode("5LV")))
                fragment.alphaGLButton.requestFocus();
            else if (fragment.currentFilter.equals(StringDecoder.decode("5L8")))
                fragment.alphaMRButton.requestFocus();
            else if (fragment.currentFilter.equals(StringDecoder.decode("5LO")))
                fragment.alphaSZButton.requestFocus();
            return true;
        } else if (ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_CENTER) {
			// Passes DPAD_CENTER to the owner's listener, which must be a TvConsentDialog.
			SdkListFragment fragment = (SdkListFragment) listener;
			((TvConsentDialog) fragment.listener).handleAction(KeyEvent.KEYCODE_DPAD_CENTER);
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return vendors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GroupHolder) holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ot_pc_list_item_tv, parent, false));
    }

    @Override
    public void onViewAttachedToWindow(final RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // When the selected row is attached again, it requests focus, so focus returns to it after
        // it scrolls back into view.
        if (((GroupHolder) holder).getAdapterPosition() == selectedPosition) {
            // give focus back to the selected item
            holder.itemView.requestFocus();
        }
    }

    /**
     * A marker type with no methods; callers must pass an SdkListFragment, because the handlers
     * cast the listener to it.
     */
    public interface Callback2 {
    }
}
