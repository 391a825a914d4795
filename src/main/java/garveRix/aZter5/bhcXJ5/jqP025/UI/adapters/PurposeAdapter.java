/*
 * Shows each ConsentRecord child of a Group as a row with a title, a description, a switch and two
 * nested lists: one for the record's groups through PurposeListAdapter2 and one for its items
 * through ItemAdapter. The switch state is read from ConsentStore, and text, divider and switch
 * colours come from the Order config, with fallbackColor as the backup. A toggle writes the new
 * state back to ConsentStore, sets the record's type and rebuilds both nested adapters with the
 * new enabled flag. Switching off also overwrites the status of every nested ConsentItem.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import runtime.strings.StringDecoder;

import app.privacy.sdk.core.R;
import com.quanenix.consent.sdk.UI.OptionListener;
import app.sdk.consent.core.UI.model.AdItem;
import app.sdk.consent.core.UI.model.ConsentGroup;
import app.sdk.consent.core.UI.model.ConsentItem;
import app.sdk.consent.core.UI.model.ConsentRecord;
import app.sdk.core.common.UI.model.AdSetting;
import app.sdk.core.common.UI.model.Group;
import app.sdk.core.common.UI.model.Order;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentStore;
import app.privacy.sdk.core.internal.logging.Logger2;
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider;

public final class PurposeAdapter extends RecyclerView.Adapter implements OptionListener {

    public final Context context;

    public final ArrayList<ConsentRecord> purposes;

    public final Order config;

    public final String fallbackColor;

    public final OptionListener listener;

    public final ConsentStore consentStore;

    public final PcLogoProvider consentCallback;

    public String description;

    public String title;

    /**
     * consentCallback is set to null here, and that null is passed on to both nested adapters.
     */
    public PurposeAdapter(Context context, Group req, Order config,
                          String fallbackColor, OptionListener optionListener, ConsentStore preferenceManager) {
        this.context = context;
        this.config = config;
        this.purposes = req.getChildren();
        this.fallbackColor = fallbackColor;
        this.listener = optionListener;
        this.consentStore = preferenceManager;
        this.consentCallback = null;
    }

    /**
     * Uses the position as the id, so an id belongs to the slot rather than to the record in it.
     */
    @Override
    public long getItemId(int n) {
        return n;
    }

    @Override
    public int getItemCount() {
        return purposes.size();
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                               int viewType) {
        return new PurposeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ot_uc_purposes_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        bindPurpose((PurposeViewHolder) holder);
    }

    public void bindPurpose(PurposeViewHolder holder) {
        int pos = holder.getAdapterPosition();
        ConsentRecord purpose = purposes.get(pos);
        // Both nested lists get new layout managers on every bind, each with a prefetch count
        // equal to the size of the list it will show, so those rows can be laid out ahead of time.
        LinearLayoutManager childLayoutManager = new LinearLayoutManager(
                holder.childList.getContext(), LinearLayoutManager.VERTICAL, false
        );
        childLayoutManager.setInitialPrefetchItemCount(purpose.items.size());
        holder.childList.setLayoutManager(childLayoutManager);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                holder.topicList.getContext(), LinearLayoutManager.VERTICAL, false
        );
        layoutManager.setInitialPrefetchItemCount(purpose.groups.size());
        holder.topicList.setLayoutManager(layoutManager);

        // title and description are adapter fields, not per-row fields. They are reset for each
        // row, so a blank value leaves them empty.
        title = "";
        description = "";
        // The shown title comes from purpose.description and the shown description from
        // purpose.code.
        if (!ConsentPrefsUtil.isBlank(purpose.description)) {
            title = purpose.description;
        }
        if (!ConsentPrefsUtil.isBlank(purpose.code)) {
            description = purpose.code;
        }
        String log = StringDecoder.decode("5dGF") + purpose.groups.size();
        Logger2.log(StringDecoder.decode("5dGM"), 3, log);
        // Passing null detaches any pool set earlier, so each nested list falls back to a pool of
        // its own.
        holder.childList.setRecycledViewPool(null);
        holder.topicList.setRecycledViewPool(null);
        // Only a result of exactly 1 shows the switch as on; 0 or any other value shows it off.
        boolean bool = consentStore.computeDataHash(purpose.name) == 1;
        holder.toggle.setChecked(bool);
        // A blank config.author leaves the divider with its layout colour.
        String value = config.author;
        if (!ConsentPrefsUtil.isBlank(value)) {
            holder.divider.setBackgroundColor(Color.parseColor(value));
        }
        if (bool) {
            tintOnSwitch(holder.toggle);
        } else {
            tintOffSwitch(holder.toggle);
        }

        // The title and the description both take their colour from slotJ.name, or from
        // fallbackColor when that is blank.
        AdSetting style = config.slotJ;
        String color = ConsentPrefsUtil.isBlank(style.name) ? this.fallbackColor : style.name;
        holder.titleView.setTextColor(Color.parseColor(color));
        holder.titleView.setText(title);
        if (!ConsentPrefsUtil.isBlank(style.targeting.name)) {
            holder.titleView.setTextSize(Float.parseFloat(style.targeting.name));
        }
        AdSetting contentColor = config.slotJ;
        String contentDescColor = ConsentPrefsUtil.isBlank(contentColor.name) ? fallbackColor : contentColor.name;
        holder.descriptionView.setTextColor(Color.parseColor(contentDescColor));
        holder.descriptionView.setText(description);
        if (!ConsentPrefsUtil.isBlank(contentColor.targeting.name)) {
            holder.descriptionView.setTextSize(Float.parseFloat(contentColor.targeting.name));
        }
        // slotB's size is applied after slotJ's, so when both are set the description uses
        // slotB's: slotJ "14" with slotB "12" leaves 12sp.
        AdSetting slotB = config.slotB;
        if (!ConsentPrefsUtil.isBlank(slotB.targeting.name)) {
            holder.descriptionView.setTextSize(Float.parseFloat(slotB.targeting.name));
        }
        // pos is captured at bind time, and the handler updates the record at that index.
        holder.toggle.setOnClickListener(view -> onToggleChanged(purpose, holder, pos, view));
        // The nested lists get their enabled flag from the switch state just set, so they start
        // out matching it.
        bindNestedLists(holder, purpose, holder.toggle.isChecked());
    }

    /**
     * Replaces both nested adapters on every call and passes the title and description fields to
     * them, which ItemAdapter takes as purposeId and purposeTitle. When this is called from a
     * toggle, those fields hold whatever the most recently bound row set.
     */
    public void bindNestedLists(PurposeViewHolder holder, ConsentRecord purpose, boolean enabled) {
        PurposeListAdapter2 purposeListAdapter2 = new PurposeListAdapter2(context, purpose.groups, title, description, config, fallbackColor, listener, consentStore, enabled, consentCallback);
        ItemAdapter itemAdapter = new ItemAdapter(context, purpose.items, title, description, config, fallbackColor, listener, consentStore, enabled, consentCallback);
        holder.topicList.setAdapter(purposeListAdapter2);
        holder.childList.setAdapter(itemAdapter);
    }

    /**
     * SwitchCompat flips its checked state before the click listener runs, so isChecked here
     * already gives the new value stored for purpose.name.
     */
    public void onToggleChanged(ConsentRecord purpose, PurposeViewHolder holder, int pos, View view) {
        consentStore.updatePurposeConsent(purpose.name, holder.toggle.isChecked());
        if (holder.toggle.isChecked()) {
            tintOnSwitch(holder.toggle);
            // The record's type becomes one of two decoded strings, one for on and one for off.
            purposes.get(pos).type = StringDecoder.decode("5dGC");
            bindNestedLists(holder, purpose, true);
        } else {
            tintOffSwitch(holder.toggle);
            String status = StringDecoder.decode("5dGv");
            purposes.get(pos).type = status;
            bindNestedLists(holder, purpose, false);

            // Switching the purpose off carries its status down to every nested consent item.
            ArrayList<ConsentGroup> groups = purpose.groups;
            for (int i = 0; i < groups.size(); i++) {
                for (ConsentItem item : groups.get(i).items) {
                    item.status = status;
                }
            }
            // The same status is written into the consent entries of each AdItem. Switching on
            // leaves the nested statuses as they were.
            ArrayList<AdItem> items = purpose.items;
            for (int j = 0; j < items.size(); j++) {
                for (ConsentItem consent : items.get(j).items) {
                    consent.status = status;
                }
            }
        }
    }

    /**
     * The track keeps the same grey in both states and only the thumb changes, using
     * config.publisher when set and otherwise the primary colour resource.
     */
    public void tintOnSwitch(SwitchCompat toggle) {
        toggle.getTrackDrawable().setTint(ContextCompat.getColor(context, R.color.light_greyOT));
        if (!ConsentPrefsUtil.isBlank(config.publisher))
            toggle.getThumbDrawable().setTint(Color.parseColor(config.publisher));
        else
            toggle.getThumbDrawable().setTint(ContextCompat.getColor(context, R.color.colorPrimaryOT));
    }


    /**
     * The off thumb uses config.isbn when set and otherwise the content text colour resource.
     */
    public void tintOffSwitch(@NonNull SwitchCompat offButton) {
        offButton.getTrackDrawable().setTint(ContextCompat.getColor(context, R.color.light_greyOT));
        if (!ConsentPrefsUtil.isBlank(config.isbn))
            offButton.getThumbDrawable().setTint(Color.parseColor(config.isbn));
        else
            offButton.getThumbDrawable().setTint(ContextCompat.getColor(context, R.color.contentTextColorOT));
    }


    /**
     * Forwards option events to the outer listener, and drops them when the listener is null.
     */
    @Override
    public void onOption(int optionType) {
        if (listener != null) {
            listener.onOption(optionType);
        }
    }

    /**
     * Holds the views of one purpose row, including the two nested RecyclerViews whose adapters
     * bindNestedLists swaps on each bind and toggle.
     */
    public static final class PurposeViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final SwitchCompat toggle;
        public final TextView descriptionView;
        public final View divider;
        public final RecyclerView childList;
        public final RecyclerView topicList;

        public PurposeViewHolder(@NonNull View view) {
            super(view);
            titleView = view.findViewById(R.id.purpose_name);
            descriptionView = view.findViewById(R.id.purpose_description);
            childList = view.findViewById(R.id.consent_preferences_list_child);
            topicList = view.findViewById(R.id.consent_preferences_list_topic);
            toggle = view.findViewById(R.id.purpose_toggle);
            divider = view.findViewById(R.id.purpose_divider);
        }
    }
}
