/*
 * Binds a list of AdItem entries to RecyclerView rows and opens a PreferenceCenterDialog when a
 * row is tapped. The constructor loads a Group once through OtConfigLoader, and its subtitle, if
 * present, fills the status text of every row. Colours and text sizes come from the Order config,
 * with fallbackColor used wherever the config colour field is blank. A tap hands the dialog the
 * whole item list, the tapped position, purposeId, purposeTitle and the enabled flag, along with
 * the shared ConsentStore and listener.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import runtime.strings.StringDecoder;

import org.json.JSONException;

import app.privacy.sdk.core.R;
import com.quanenix.consent.sdk.UI.OptionListener;
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.PreferenceCenterDialog;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ViewStyleUtils;
import app.sdk.consent.core.UI.model.AdItem;
import app.sdk.core.common.UI.model.AdSetting;
import app.sdk.core.common.UI.model.Group;
import app.sdk.core.common.UI.model.Order;
import app.sdk.core.common.UI.model.OtConfigLoader;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentStore;
import app.privacy.sdk.core.internal.logging.Logger2;
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider;

public final class ItemAdapter extends RecyclerView.Adapter implements OptionListener {

    public final Context context;
    public final Order config;
    public final ArrayList<AdItem> items;
    public final String fallbackColor;
    public final OptionListener listener;
    public final ConsentStore consentStore;
    public final String purposeId;
    public final String purposeTitle;
    /**
     * Stays null when loading the group throws JSONException, and bindItem checks for that before
     * reading the subtitle.
     */
    public Group dataProvider;
    public final boolean enabled;
    public final PcLogoProvider consentCallback;

    public ItemAdapter(
            Context context, ArrayList<AdItem> items, String purposeId,
            String purposeTitle, Order config, String fallbackColor,
            OptionListener listener, ConsentStore consentStore, boolean enabled, PcLogoProvider consentCallback) {
        this.context = context;
        this.items = items;
        this.purposeId = purposeId;
        this.purposeTitle = purposeTitle;
        this.fallbackColor = fallbackColor;
        this.config = config;
        this.listener = listener;
        this.consentStore = consentStore;
        this.enabled = enabled;
        // The JSONException is logged and swallowed so the adapter is still built, and rows then
        // show no subtitle.
        try {
            dataProvider = new OtConfigLoader(context).loadGroup(
                    this.consentStore, ConsentUiHelper.resolveThemeMode(context, consentCallback));
        } catch (JSONException e) {
            String erMsg = StringDecoder.decode("5d5i") + e.getMessage();
            Logger2.logError(StringDecoder.decode("5d5B"), erMsg);
        }
        this.consentCallback = consentCallback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ot_uc_purposes_item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder);
    }

    public void bindItem(ItemViewHolder holder) {
        AdItem dataItem = items.get(holder.getAdapterPosition());
        AdSetting style = config.slotJ;
        // A blank style.name falls back to fallbackColor, and when the result is null the text
        // keeps its layout colour.
        String titleColor = ConsentPrefsUtil.isBlank(style.name) ? fallbackColor : style.name;

        if (dataItem.title != null)
            holder.titleView.setText(dataItem.title);
        if (titleColor != null)
            holder.titleView.setTextColor(Color.parseColor(titleColor));
        // The size string is parsed as a float and applied in scaled pixels, so "14" gives 14sp,
        // while a non-numeric value makes Float.parseFloat throw NumberFormatException.
        if (!ConsentPrefsUtil.isBlank(config.slotB.targeting.name))
            holder.titleView.setTextSize(Float.parseFloat(config.slotB.targeting.name));

        if (dataProvider != null && dataProvider.subtitle != null)
            holder.statusView.setText(dataProvider.subtitle);
        if (titleColor != null)
            holder.statusView.setTextColor(Color.parseColor(titleColor));
        if (!ConsentPrefsUtil.isBlank(config.slotB.targeting.name))
            holder.statusView.setTextSize(Float.parseFloat(config.slotB.targeting.name));

        // The compound drawables are tinted from config.genre, falling back to fallbackColor in
        // the same way as the text colour.
        String color = ConsentPrefsUtil.isBlank(config.genre) ? fallbackColor : config.genre;
        if (color != null) {
            ViewStyleUtils.tintCompoundDrawables(holder.statusView, color);
        }

        // A new dialog is built on every bind and captured by this row's click listener, and
        // openDetails replaces the arguments set here before showing it.
        PreferenceCenterDialog purposeDetailDialog = new PreferenceCenterDialog();
        Bundle arguments = new Bundle();
        arguments.putString(StringDecoder.decode("5d5s"), StringDecoder.decode("5d5l"));
        purposeDetailDialog.setArguments(arguments);
        purposeDetailDialog.themeData = consentCallback;
        holder.mainLayout.setOnClickListener(v -> openDetails(purposeDetailDialog, holder, v));
    }

    public void openDetails(
            PreferenceCenterDialog detailDialog,
            ItemViewHolder itemHolder, View parentView
    ) {
        // Stops a second tap from showing the same instance again while it is attached, which
        // FragmentManager would reject.
        if (detailDialog.isAdded()) return;
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList(StringDecoder.decode("5d5N"), items);
        arguments.putString(StringDecoder.decode("5d56"), purposeId);
        arguments.putString(StringDecoder.decode("5d5S"), purposeTitle);

        // The position is read at click time, so it reflects the holder's current place rather
        // than where it was when bound.
        int position = itemHolder.getAdapterPosition();
        arguments.putInt(StringDecoder.decode("5d5P"), position);
        arguments.putString(StringDecoder.decode("5dR4"), fallbackColor);
        arguments.putString(StringDecoder.decode("5dR5"), null);
        arguments.putBoolean(StringDecoder.decode("5dRR"), enabled);

        detailDialog.setArguments(arguments);
        detailDialog.consentSettings = consentStore;
        detailDialog.callback = listener;
        // The context must be a FragmentActivity, or the cast throws ClassCastException; a null
        // context makes requireNonNull throw instead.
        detailDialog.show(Objects.requireNonNull((FragmentActivity) context).
                getSupportFragmentManager (), StringDecoder.decode("5dRf"));
    }

    /**
     * Forwards option events to the outer listener, and drops them when no listener was given.
     */
    @Override
    public void onOption(int optionType) {
        if (listener != null) {
            listener.onOption(optionType);
        }
    }

    /**
     * Looks up the title, status and container views once per inflated row, so bindItem can reuse
     * them on every bind.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView statusView;
        public final LinearLayout mainLayout;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_title);
            statusView = itemView.findViewById(R.id.item_status);
            mainLayout = itemView.findViewById(R.id.main_layout);
        }
    }
}
