/*
 * Lists the groups of a TV preference center, one row each, with a name and an optional
 * cookie-expiry line. selectedPosition remembers the chosen row, and a row attached at that
 * position takes focus. The focus and key handlers cast the listener to TvPreferenceCenterFragment
 * and use its detail fragment, group adapter, confirm button and presenter, so the listener must
 * be that class. Focusing a row asks the fragment to show that group's detail. A mapped key of 22
 * moves focus into the detail fragment and stores the position in the fragment's arguments.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.vendors;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.privacy.consent.sdk.R;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ViewStyleUtils;
import garveRix.aZter5.bhcXJ5.jqP025.UI.purposefilter.GroupDetailFragment;
import garveRix.aZter5.bhcXJ5.jqP025.UI.purposefilter.TvConsentDialog;
import garveRix.aZter5.bhcXJ5.jqP025.UI.purposefilter.TvPreferenceCenterFragment;
import app.privacy.consent.sdk.UI.tv.strings.ThemeConfig;
import app.sdk.core.common.UI.model.Details;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager;

public final class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.GroupViewHolder> {
    public final JSONArray groups;
    public final OnGroupSelectListener listener;
    public final ThemeConfig settings;
    public final JSONObject config;
    /**
     * Starts at 0, so the first row takes focus when it is attached. It is written by
     * handleKeyEvent and, through the fragment's groupAdapter, by setItemFocusStyle.
     */
    public int selectedPosition;

    public GroupListAdapter(
        FragmentActivity activity,
        JSONArray groups,
        OnGroupSelectListener listener
    ) {
        this.groups = groups;
        this.listener = listener;
        this.settings = ThemeConfig.getInstance();
        // The preference JSON is read once here and reused for every row's expiry text.
        this.config = new ConsentPreferenceManager(activity).getPreferenceJson();
    }

    @Override
    public final GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.ot_pc_list_item_tv, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public final void onViewAttachedToWindow(GroupViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // getAdapterPosition returns -1 for a holder that is no longer bound, which never equals a
        // valid selectedPosition.
        if (holder.getAdapterPosition() == this.selectedPosition) {
            holder.itemView.requestFocus();
        }
    }

    /**
     * On focus, the detail is always shown. The selection and hasDetailView change only when the
     * position is valid and new. For example, with selectedPosition 1, focusing row 3 sets it to 3
     * and hasDetailView to false, while refocusing row 3 changes neither.
     */
    public final void setItemFocusStyle(JSONObject jsonObject, GroupViewHolder holder, Details colorScheme, View v, boolean hasFocus) {
        if (hasFocus) {
            OnGroupSelectListener selectListener = this.listener;
            int position = holder.getAdapterPosition();
            ((TvPreferenceCenterFragment) selectListener).showDetailFragment(jsonObject);
            if (position != -1 && position != ((TvPreferenceCenterFragment) selectListener).groupAdapter.selectedPosition) {
                ((TvPreferenceCenterFragment) selectListener).groupAdapter.selectedPosition = position;
                ((TvPreferenceCenterFragment) selectListener).hasDetailView = false;
            }

            holder.layout.setBackgroundColor(Color.parseColor(settings.order.reserves.network));
            holder.nameView.setTextColor(Color.parseColor(settings.order.reserves.placement));
            holder.countView.setTextColor(Color.parseColor(settings.order.reserves.placement));
        } else {
            // Unfocused rows use the theme scheme's id as the background and its note as the text
            // colour.
            holder.layout.setBackgroundColor(Color.parseColor(colorScheme.id));
            holder.nameView.setTextColor(Color.parseColor(colorScheme.note));
            holder.countView.setTextColor(Color.parseColor(colorScheme.note));
        }
    }

    /**
     * Returns true for the keys it handles so the view does nothing further with them.
     */
    public final boolean handleKeyEvent(final GroupViewHolder holder, final Details colorScheme, int position, View v, int keyCode, KeyEvent event) {
        if (ViewStyleUtils.mapKeyEvent(keyCode,event)==22) {
            int adapterPosition = holder.getAdapterPosition();
            this.selectedPosition = adapterPosition;
            TvPreferenceCenterFragment centerFragment = (TvPreferenceCenterFragment) this.listener;
            centerFragment.hasDetailView = true;
            GroupDetailFragment groupDetailFragment = centerFragment.detailFragment;
            // Focus goes to iabVendorButton when a boolean flag in the detail group's JSON is set.
            // Otherwise it goes to the first visible view of cardOn, cardOff and categoryDesc. If
            // none of them is visible, focus is not moved.
            if (groupDetailFragment.groupJson.optBoolean(StringDecoder.decode("5LJ"))) {
                groupDetailFragment.iabVendorButton.requestFocus();
            } else if (groupDetailFragment.cardOn.getVisibility() == View.VISIBLE) {
                groupDetailFragment.cardOn.requestFocus();
            } else if (groupDetailFragment.cardOff.getVisibility() == View.VISIBLE) {
                groupDetailFragment.cardOff.requestFocus();
            } else if (groupDetailFragment.categoryDesc.getVisibility() == View.VISIBLE) {
                groupDetailFragment.categoryDesc.requestFocus();
            }

            // Replaces the fragment's arguments with a new Bundle holding only this position.
            Bundle args = new Bundle();
            args.putInt(StringDecoder.decode("5Lb"), adapterPosition);
            centerFragment.setArguments(args);
            // Keeps the focused colours on this row after focus leaves it, so the chosen group
            // stays highlighted.
            holder.layout.setBackgroundColor(Color.parseColor(settings.order.reserves.network));
            holder.nameView.setTextColor(Color.parseColor(settings.order.reserves.placement));
            holder.countView.setTextColor(Color.parseColor(settings.order.reserves.placement));
            return true;
        } else {
            // Rebinds every row but does not consume the key, so the checks below still run.
            if (ViewStyleUtils.mapKeyEvent(keyCode, event) == 24) {
                TvPreferenceCenterFragment fragment = (TvPreferenceCenterFragment) this.listener;
                fragment.groupAdapter.notifyDataSetChanged();
            }

            // The fragment's presenter must be a TvConsentDialog for this cast to succeed.
            if (ViewStyleUtils.mapKeyEvent(keyCode, event) == 23){
                ((TvConsentDialog)(((TvPreferenceCenterFragment)this.listener).presenter)).handleAction(23);
                return true;
            }

            // On the first row, key 25 keeps focus on the row's own layout. On the last row,
            // judged by the position captured at bind time, key 26 clears hasDetailView and moves
            // focus to the confirm button.
            if (holder.getAdapterPosition( )== 0&&ViewStyleUtils.mapKeyEvent(keyCode,event)==25){
                holder.layout.requestFocus();
                return true;
            }else if (position==this.groups.length()-1&&ViewStyleUtils.mapKeyEvent(keyCode,event)==26){
                TvPreferenceCenterFragment fragment=(TvPreferenceCenterFragment)this.listener;
                fragment.hasDetailView =false;
                fragment.confirmButton.requestFocus();
                return true;
            }

            return false;
        }
    }

    @Override
    public final void onBindViewHolder(GroupViewHolder holder, final int position) {
        String str1 = StringDecoder.decode("5LA");
        String str2 = StringDecoder.decode("5Lm");
        try {
            // Supplies the unfocused colours, both here and in the focus listener.
            final Details colorScheme = this.settings.order.audit;
            final JSONObject groupJson = this.groups.getJSONObject(holder.getAdapterPosition());
            holder.nameView.setTextColor(Color.parseColor(this.settings.order.audit.note));
            holder.layout.setBackgroundColor(Color.parseColor(colorScheme.id));

            String groupName = groupJson.optString(str1);
            String str= !ConsentPrefsUtil.isBlank(groupName) ? str1 : "GroupName";
            ConsentUiHelper.setHtmlTextWithLinks(holder.layout.getContext(), holder.nameView, groupJson.optString(str));
            holder.countView.setTextColor(Color.parseColor(this.settings.order.audit.note));
            String cookieExpiryText = ConsentUiHelper.getCookieExpiryText(holder.layout.getContext(),config, groupJson, this.settings.expiryKey, this.settings.showExpiry);
            if (ConsentPrefsUtil.isBlank(cookieExpiryText)) {
                holder.countView.setVisibility(View.GONE);
            } else {
               ConsentUiHelper.setHtmlTextWithLinks(holder.layout.getContext(), holder.countView, cookieExpiryText);
                holder.countView.setVisibility(View.VISIBLE);
            }

            // Captures this row's groupJson so that focusing the row shows the detail for the
            // group bound here.
            holder.itemView.setOnFocusChangeListener((v, hasFocus) -> setItemFocusStyle(groupJson, holder, colorScheme, v, hasFocus));
            holder.itemView.setOnKeyListener((v, keyCode, event) -> handleKeyEvent(holder, colorScheme, position, v, keyCode, event));
        } catch (JSONException e) {
            String message = StringDecoder.decode("5Lw");
           ExceptionLogger2.logException(e, new StringBuilder(message), str2, 6);
        } catch (StringIndexOutOfBoundsException e) {
            Logger2.log(str2, 6, new StringBuilder(StringDecoder.decode("5LW")).append(e).toString());
        }
    }

    @Override
    public final int getItemCount() {
        return this.groups.length();
    }

    /**
     * Has no methods; the handlers cast implementations to TvPreferenceCenterFragment.
     */
    public static interface OnGroupSelectListener {
    }

    /**
     * Caches the name, count and layout views that the focus and key handlers restyle.
     */
    public final static class GroupViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView countView;
        public final LinearLayout layout;

        public GroupViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tv_grp_name);
            this.countView = (TextView) view.findViewById(R.id.tv_group_vendor_count);
            this.layout = (LinearLayout) view.findViewById(R.id.tv_grp_layout);
        }
    }
}
