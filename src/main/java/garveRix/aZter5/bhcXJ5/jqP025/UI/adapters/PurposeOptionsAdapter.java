/*
 * Shows the consent options of one purpose as rows that use either a checkbox or a radio button,
 * chosen by purposeType and selectionMode, and writes checkbox changes to ConsentStore. Each row
 * gets the theme color and the text size from the Order style's slotB. A checkbox's first state
 * comes from a store hash that must equal 1. A tap calls toggleSingleSelection or
 * toggleMultiSelection, which update the store and the item's status string. Radio rows share the
 * selectedRadio field, so a tap unchecks the radio that was selected before. onOption(4) rebinds
 * every row.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import static runtime.strings.StringDecoder.decode;

import app.privacy.preferences.sdk.R;
import com.quanenix.consent.sdk.UI.OptionListener;
import app.sdk.core.common.UI.model.AdSetting;
import app.sdk.core.common.UI.model.Order;
import app.sdk.consent.core.UI.model.ConsentItem;
import privacy.consent.sdk.core.UI.util.DialogUtils;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentStore;

public final class PurposeOptionsAdapter extends RecyclerView.Adapter implements OptionListener {

    /**
     * The radio treated as selected across all rows; it is set by the first radio bound and by
     * each radio tap.
     */
    public RadioButton selectedRadio;
    public final List<ConsentItem> items;

    /**
     * When false, checkboxes are disabled and get no tint; radio buttons are not affected.
     */
    public final boolean enabled;
    public final Order style;
    public final String purposeType;
    public final String selectionMode;

    public final ConsentStore consentStore;
    public final String color;
    /**
     * Always -1, so no non-negative position equals it.
     */
    public final int selectedPosition = -1;

    public PurposeOptionsAdapter(ArrayList<ConsentItem> iList, String ptype, String smode,
                          ConsentStore cSettings, boolean isConsentActive, String themeColor, Order masterStyle) {
        items = iList;
        this.purposeType = ptype;
        this.selectionMode = smode;
        this.consentStore = cSettings;
        this.enabled = isConsentActive;
        this.style = masterStyle;
        this.color = themeColor;

    }

    /**
     * Refreshes the list when notified with code 4.
     *
     * @param purposeId : notification code
     */
    @Override
    public void onOption(int purposeId) {
        // Any other code is ignored.
        if (purposeId == 4) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * This will control consent settings of purpose and topics
     *
     * @param options: This contains adapter items data
     */
    public final void bindItem(final OptionViewHolder options) {
        final int position = options.getAdapterPosition();
        // Enabled state is applied to the checkbox only.
        options.multiSelection.setEnabled(this.enabled);


        final AdSetting adMapLabelStyle = this.style.slotB;

        // Both controls get the same color and size, although only one is made visible further
        // down.
        if(!ConsentPrefsUtil.isBlank(this.color)){
            // set color
            options.multiSelection.setTextColor(Color.parseColor(this.color));
        }
        if(!ConsentPrefsUtil.isBlank(adMapLabelStyle.targeting.name)) {
            // set size
            options.multiSelection.setTextSize(Float.parseFloat(adMapLabelStyle.targeting.name));
        }

        if(!ConsentPrefsUtil.isBlank(this.color)){
            // set color
            options.singleSelection.setTextColor(Color.parseColor(this.color));
        }
        if(!ConsentPrefsUtil.isBlank(adMapLabelStyle.targeting.name)) {
            // set size
            options.singleSelection.setTextSize(Float.parseFloat(adMapLabelStyle.targeting.name));
        }

        // The checkbox is tinted only when consent is active, but the radio button is tinted
        // regardless. Both skip tinting when color is blank, like the checks used above.
        if (enabled && !ConsentPrefsUtil.isBlank(this.color)) {
            DialogUtils.setColors(options.multiSelection, Color.parseColor(this.color), Color.parseColor(this.color));
        }
        if (!ConsentPrefsUtil.isBlank(this.color)) {
            DialogUtils.setColors(options.singleSelection, Color.parseColor(this.color), Color.parseColor(this.color));
        }


        // purposeType must be non-null. Any other type gets only styling, and visibility, text and
        // listeners stay as inflated or as left by an earlier bind of this holder.
        if (this.purposeType.equals(decode("5dP"))) {
            // The constant is compared first, so a null selectionMode matches neither branch here.
            if(decode("5d54").equals(this.selectionMode)){
                options.singleSelection.setVisibility(View.GONE);
                options.multiSelection.setVisibility(View.VISIBLE);
                options.multiSelection.setText(items.get(position).id);
                // The box is checked only when the store hash of name, url and scope equals 1; any
                // other value leaves it unchecked.
                options.multiSelection.setChecked(consentStore.computeCustomPrefHash(this.items.get(position).name,
                        this.items.get(position).url,
                        this.items.get(position).scope) == 1);
                setupSelection(options, position);
            }
            else if(decode("5d55").equals(this.selectionMode)){
                options.singleSelection.setText(items.get(position).id);
                // The position is stored as the radio's tag.
                options.singleSelection.setTag(position);
                // Because selectedPosition is -1, this unchecks the radio for any valid position.
                options.singleSelection.setChecked(position == selectedPosition);
                options.multiSelection.setVisibility(View.GONE);
                options.singleSelection.setVisibility(View.VISIBLE);
                // Only the first radio bound while selectedRadio is null takes its state from the
                // item status. Later binds keep the unchecked state set above and leave
                // selectedRadio as it is.
                if(selectedRadio==null){
                    options.singleSelection.setChecked(items.get(position).status.equals(decode("5d5R")));
                    selectedRadio  =  options.singleSelection;
                }

            }

            // Set for both modes of this purpose type, including checkbox rows where the radio is
            // hidden.
            options.singleSelection.setOnClickListener(v -> {

                // The radio tracked before is unchecked first, then this one is checked and
                // stored, so only one tracked radio is checked at a time.
                if (selectedRadio != null) {
                    selectedRadio.setChecked(false);
                }

                // Update the selected RadioButton
                options.singleSelection.setChecked(true);
                selectedRadio = options.singleSelection;

            });

        } else if (this.purposeType.equals(decode("5d5f"))) {

            // Here selectionMode must be non-null, because equals is called on it.
            if (this.selectionMode.equals(decode("5d5G"))) {
                options.singleSelection.setVisibility(View.GONE);
                options.multiSelection.setVisibility(View.VISIBLE);
                // This type shows the item's label, while the branch above shows its id.
                options.multiSelection.setText(items.get(position).label);
                // Checked only when the topic hash of name and url equals 1.
                options.multiSelection.setChecked(consentStore.computeTopicHash(this.items.get(position).name,
                        this.items.get(position).url) == 1);
                options.multiSelection.setOnClickListener(view -> toggleMultiSelection(options, position, view));
            }

        }


    }

    // method to toggle consent status
    public final void setupSelection(final OptionViewHolder options, final int position) {
        // A CheckBox has already toggled when its click listener runs, so the handler reads the
        // new state.
        options.multiSelection.setOnClickListener(view -> toggleSingleSelection(options, position, view));

    }

    /**
     * Writes the checkbox's new state to the store, keyed by the item's extra and name, and then
     * copies it into the item's status. A null name throws from requireNonNull before anything is
     * written.
     */
    public final void toggleMultiSelection(final OptionViewHolder options, final int position, final View view) {

        if (options.multiSelection.isChecked()) {
            consentStore.updateTopicsStatus(items.get(position).extra, Objects.requireNonNull(items.get(position).name), true);
            items.get(position).status =decode("5d5C");
        } else {
            consentStore.updateTopicsStatus(items.get(position).extra, Objects.requireNonNull(items.get(position).name), false);
            items.get(position).status =decode("5d5v");
        }
    }

    /**
     * Works like toggleMultiSelection, but for custom preferences keyed by scope, type and name;
     * the checkbox state is read from options.
     */
    public final void toggleSingleSelection(final OptionViewHolder options, final int position, final View view) {
        if (options.multiSelection.isChecked()) {
            consentStore.updateCustomPreference(items.get(position).scope,
                    items.get(position).type, items.get(position).name, true);
            items.get(position).status =decode("5d5F");
        } else {
            consentStore.updateCustomPreference(items.get(position).scope,
                    items.get(position).type, items.get(position).name, false);
            items.get(position).status =decode("5d5M");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new OptionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ot_uc_purposes_options_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder options, int position) {
        // The cast holds because onCreateViewHolder only creates OptionViewHolder.
        bindItem((OptionViewHolder) options);
    }

    /**
     * Each row holds both controls; bindItem chooses which one is visible.
     */
    public static final class OptionViewHolder extends RecyclerView.ViewHolder {

        public final RadioButton singleSelection;
        public final CheckBox multiSelection;

        public OptionViewHolder(View itemView) {
            super(itemView);
            this.multiSelection = itemView.findViewById(R.id.multi_selection);
            this.singleSelection = itemView.findViewById(R.id.single_selection);
        }
    }
}
