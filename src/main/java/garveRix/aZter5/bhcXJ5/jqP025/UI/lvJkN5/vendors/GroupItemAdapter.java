/*
 * Shows one row per group in a JSON array, with the group's name, an optional cookie-expiry
 * subtext, and either an always-active label or an on/off status read from the ConsentManager.
 * onBindViewHolder reads the group at the holder's adapter position and fills the row. It colours
 * the row with the ThemeConfig text colour over a contrast colour picked from the theme
 * background. It then installs focus and key listeners on the row. Focus swaps the row to the
 * theme's focused colour pair and back again. Key presses forward either the group JSON or an
 * enter signal to ItemListener and never consume the event.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.vendors;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.privacy.consent.sdk.R;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ViewStyleUtils;
import app.privacy.consent.sdk.UI.tv.strings.ConsentStrings;
import app.privacy.consent.sdk.UI.tv.strings.ThemeConfig;
import app.sdk.core.common.UI.model.Details;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;
import com.valvatec.consent.sdk.api.ConsentManager;

public final class GroupItemAdapter extends RecyclerView.Adapter<GroupItemAdapter.ItemViewHolder> {
    /**
     * Used as the log tag when bindSubCount fails to build the expiry text.
     */
    public final String logTag = StringDecoder.decode("5L5k");
    /**
     * May be null; getItemCount then returns 0, so no row is ever bound.
     */
    public final JSONArray groups;
    public final Context context;
    public final ConsentManager consentLib;
    public final ItemListener listener;
    /**
     * Both singletons are fetched once at construction: colors supplies the on/off status strings,
     * and settings supplies colours and the expiry options.
     */
    public final ConsentStrings colors;
    public final ThemeConfig settings;
    public final JSONObject config;

    public GroupItemAdapter(
        JSONArray purposes,
        Context context,
        ConsentManager consentLib,
        ItemListener listener,
        JSONObject config
    ) {
        this.context=context;
        this.groups = purposes;
        this.consentLib = consentLib;
        this.listener = listener;
        this.config = config;
        this.colors = ConsentStrings.getInstance();
        this.settings = ThemeConfig.getInstance();
    }


    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.ot_pc_groupitem_tv, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Each colour string goes through Color.parseColor, which throws IllegalArgumentException for
     * a string it cannot parse; nothing here catches that.
     */
    public static void applyHolderColors(ItemViewHolder holder, String textColor, String backgroundColor) {
        holder.layout.setBackgroundColor(Color.parseColor(backgroundColor));
        holder.nameView.setTextColor(Color.parseColor(textColor));
        holder.subCountView.setTextColor(Color.parseColor(textColor));
        holder.statusView.setTextColor(Color.parseColor(textColor));
        holder.alwaysActiveView.setTextColor(Color.parseColor(textColor));
        holder.showMoreIcon.getDrawable().setTint(Color.parseColor(textColor));
    }

    @Override
    public final void onBindViewHolder(final ItemViewHolder holder, final int position) {
        String str1 = StringDecoder.decode("5L5I");
        try {
            JSONObject groupJson = this.groups.getJSONObject(holder.getAdapterPosition());
            String type = groupJson.optString("Type");
            // Status is checked with a case-sensitive contains, so any Status containing "always"
            // counts. An opt-out or skip Type also takes this branch, and in this branch the
            // on/off status text is hidden.
            if (groupJson.optString("Status").contains("always") || ConsentPrefsUtil.isOptOutValue(type) || ConsentPrefsUtil.isSkipValue(type)) {
                holder.alwaysActiveView.setVisibility(View.VISIBLE);
                TextView textView = holder.alwaysActiveView;
                ThemeConfig instance = ThemeConfig.getInstance();
                String str = instance.alwaysActiveText;
                // A null alwaysActiveText falls back to the theme's defaultText.
                if (str == null) {
                    str = instance.defaultText;
                }

                textView.setText(str);
                holder.statusView.setVisibility(View.GONE);
            } else {
                holder.alwaysActiveView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
            }

            String groupName= groupJson.optString(str1);
            String str = !ConsentPrefsUtil.isBlank(groupName) ? str1 : "GroupName";
            ConsentUiHelper.setHtmlTextWithLinks(this.context, holder.nameView, groupJson.optString(str));
            holder.showMoreIcon.setVisibility(View.VISIBLE);
            bindSubCount(holder, groupJson);
            // Shows onText only when getPurposeConsentLocal returns exactly 1 for the group's
            // CustomGroupId (an empty string if absent); 0, -1 or any other value shows offText.
            String status = this.consentLib.getPurposeConsentLocal(this.groups.getJSONObject(position).optString("CustomGroupId", "")) == 1 ?this.colors.onText : this.colors.offText;
            holder.statusView.setText(status);
            // baseColor is captured by the focus listener so that losing focus restores the same
            // colour this bind applied.
            String baseColor = ViewStyleUtils.pickContrastColor(settings.getBackgroundColor());
            applyHolderColors(holder, settings.getTextColor(), baseColor);
            // Rebound on every bind because holders are reused for other positions.
            holder.itemView.setOnFocusChangeListener((v, hasFocus) -> applyFocusStyle(holder, baseColor, v, hasFocus));
        } catch (JSONException e) {
            String message = StringDecoder.decode("5L5j");
            ExceptionLogger2.logException(e,new StringBuilder(message),StringDecoder.decode("5L5z"), 6);
        }

        // Set outside the try so that key navigation works even for a row whose binding failed.
        holder.itemView.setOnKeyListener((v, keyCode, event) -> handleKeyEvent(holder, v, keyCode, event));
    }

    /**
     * A focused row uses the theme's reserves pair: placement as the text colour and network as
     * the background. An unfocused row goes back to the theme text colour over the captured
     * baseColor.
     */
    public final void applyFocusStyle(ItemViewHolder holder,String baseColor,View v,boolean hasFocus){
        if (hasFocus){
            Details colorScheme = this.settings.order.audit;
            applyHolderColors(holder,settings.order.reserves.placement,settings.order.reserves.network);
        }else {
            applyHolderColors(holder,settings.getTextColor(),baseColor);
        }
    }

    /**
     * The subtext is hidden when getCookieExpiryText returns blank text. If that call throws, the
     * view keeps whatever visibility and text an earlier bind left on the reused holder.
     */
    public final void bindSubCount(final ItemViewHolder holder,final JSONObject groupJson) {
        try {
            String cookieExpiryText = ConsentUiHelper.getCookieExpiryText(this.context, this.config, groupJson, this.settings.expiryKey, this.settings.showExpiry);
            if (ConsentPrefsUtil.isBlank(cookieExpiryText)) {
                holder.subCountView.setVisibility(View.GONE);
            } else {
                holder.subCountView.setText(cookieExpiryText);
                holder.subCountView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            String message = StringDecoder.decode("5L5T");
            ExceptionLogger2.logException(e,new StringBuilder(message),logTag,6);
        }
    }

    /**
     * Always returns false, so the view's other key handling still runs. A mapped value of 22 or
     * 21 passes the group at the holder's current position to onGroupSelected; 24 or 23 calls
     * onEnterPressed.
     */
    public final boolean handleKeyEvent(final ItemViewHolder holder, View v, int keyCode, KeyEvent event) {
        if (ViewStyleUtils.mapKeyEvent(keyCode, event)==22 || ViewStyleUtils.mapKeyEvent(keyCode, event)==21) {
            try {
                ItemListener listener = this.listener;
                listener.onGroupSelected(this.groups.getJSONObject(holder.getAdapterPosition()));
            } catch (JSONException e) {
                String message = StringDecoder.decode("5L5i");
                ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5L57")), message, 6);
            }
        }
        if (ViewStyleUtils.mapKeyEvent(keyCode, event) == 24 || ViewStyleUtils.mapKeyEvent(keyCode, event) == 23) {
            this.listener.onEnterPressed();
        }
        return false;
    }

    @Override
    public final int getItemCount() {
        JSONArray jsonArray = this.groups;
        return jsonArray != null ? jsonArray.length() : 0;
    }


    /**
     * Callbacks are made from handleKeyEvent only, with the group JSON or with no argument.
     */
    public static interface ItemListener {
        void onGroupSelected(JSONObject jsonObject);

        void onEnterPressed();
    }

    /**
     * Looks up each child view once by id so binding does not search the tree again.
     */
    public final static class ItemViewHolder  extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView subCountView;
        public final TextView alwaysActiveView;
        public final TextView statusView;
        public final ImageView showMoreIcon;
        public final LinearLayout layout;

        public ItemViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tv_grp_name);
            this.subCountView = (TextView) view.findViewById(R.id.tv_sub_group_vendor_count);
            this.alwaysActiveView = (TextView) view.findViewById(R.id.always_active_textview);
            this.statusView = (TextView) view.findViewById(R.id.group_status_text);
            this.showMoreIcon = (ImageView) view.findViewById(R.id.group_show_more);
            this.layout = (LinearLayout) view.findViewById(R.id.tv_grp_layout);
        }
    }
}
