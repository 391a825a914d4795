/*
 * Shows a list of consent groups in a RecyclerView, one row per group with a title and a status
 * line, and opens a PreferenceCenterDialog when a row is tapped. The constructor stores the list,
 * texts, style and store, and loads a Group config whose subtitle becomes the status text of every
 * row. bindItem styles each row from the Order style, using the theme color when a style slot is
 * blank, and sets the row click to call showDetailsFragment. showDetailsFragment puts the whole
 * list and the tapped position into the dialog's arguments. Option notifications are passed on to
 * the outer listener.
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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import static runtime.strings.StringDecoder.decode;

import org.json.JSONException;

import app.privacy.preferences.sdk.R;
import com.quanenix.consent.sdk.UI.OptionListener;
import app.sdk.core.common.UI.model.AdSetting;
import app.sdk.core.common.UI.model.Group;
import app.sdk.core.common.UI.model.Order;
import app.sdk.core.common.UI.model.OtConfigLoader;
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.PreferenceCenterDialog;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ViewStyleUtils;
import app.sdk.consent.core.UI.model.ConsentGroup;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentStore;
import app.privacy.sdk.core.internal.logging.Logger2;
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider;

/**
 * This class represents purpose list adapter
 */
public final class PurposeListAdapter2 extends RecyclerView.Adapter implements OptionListener {
    /**
     * Kept as the caller's list; its size is the row count and it is indexed by adapter position
     * both here and in the dialog arguments.
     */
    public final ArrayList<ConsentGroup> items;
    /**
     * Loaded once in the constructor and left null when loading throws, in which case bindItem
     * leaves the status text as inflated.
     */
    public Group config;
    public final String title, subtitle;
    public final boolean showItems;
    /**
     * Theme color string, used for text color when a style slot is blank, and stored under two
     * argument keys for the dialog.
     */
    public final String defaultColor;
    public final ConsentStore consentStore;
    public final Order style;
    public final Context context;
    /**
     * Set as themeData on every dialog that bindItem creates; the constructor also passes it in
     * when resolving the theme mode.
     */
    public final PcLogoProvider typefaceProvider;
    public final OptionListener listener;

    public PurposeListAdapter2(final Context context, final ArrayList<ConsentGroup> iList,
                               final String titleValue, final String subtitleValue, final Order masterStyle,
                               final String themeColor, final OptionListener mlistener,
                               ConsentStore consentSettings, boolean showHideItems, final PcLogoProvider typeface) {
        this.context = context;
        this.items = iList;
        this.title = titleValue;
        this.subtitle = subtitleValue;
        this.defaultColor = themeColor;
        this.style = masterStyle;
        this.listener = mlistener;
        this.consentStore = consentSettings;
        this.showItems = showHideItems;
        // The Group is loaded for the theme mode that ConsentUiHelper resolves from the context
        // and the typeface provider.
        try {
            this.config = new OtConfigLoader(context).loadGroup(consentStore, ConsentUiHelper.resolveThemeMode(context, typeface));
        } catch (JSONException e) {
            // A JSONException is only logged, and construction still completes.
            Logger2.logError(decode("5dv"), decode("5dC") + e.getMessage());
        }
        this.typefaceProvider = typeface;
    }


    /**
     * Forwards the notification to the listener.
     *
     * @param purposeId : notification code
     */
    @Override
    public void onOption(int purposeId) {
        // With a null listener the notification is dropped.
        if (this.listener != null)
            this.listener.onOption(purposeId);
    }

    /**
     * @return : returns size of items
     */
    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final void showDetailsFragment(final PreferenceCenterDialog detailsFragment,
                                     final ListViewHolder listViewHolder,
                                     final View view) {
        // Returns early when this dialog is already added, so a repeated tap on a row whose dialog
        // is showing does nothing.
        if (detailsFragment.isAdded())
            return;

        // The dialog gets the whole list and the row's position, not only the single group.
        final Bundle args = new Bundle();
        args.putParcelableArrayList(decode("5dp"), this.items);
        args.putString(decode("5dx"), this.title);
        args.putString(decode("5dZ"), this.subtitle);
        // Read at tap time, so it reflects moves since binding; it is RecyclerView.NO_POSITION
        // (-1) if the row has left the adapter.
        args.putInt(decode("5dy"), listViewHolder.getAdapterPosition());
        args.putString(decode("5de"), this.defaultColor);
        args.putString(decode("5d2"), this.defaultColor);
        args.putBoolean(decode("5dn"), this.showItems);
        detailsFragment.setArguments(args);
        // Store and listener are set directly on fields, so they are not part of the Bundle.
        detailsFragment.consentSettings = this.consentStore;
        detailsFragment.callback = this.listener;
        // Show detail view
        detailsFragment.show(Objects.requireNonNull((FragmentActivity) this.context).getSupportFragmentManager(), decode("5dQ"));

    }


    /**
     * This will apply list title and status item styling
     *
     * @param pcItem: This contains adapter items data
     */
    public final void bindItem(final ListViewHolder pcItem) {

        // The position comes from the holder, so the position argument of onBindViewHolder is not
        // used.
        final ConsentGroup consentGroup = this.items.get(pcItem.getAdapterPosition());

        // The title and status color is slotA's name if it is not blank, otherwise the theme
        // color. If both are missing, the value is null and the color is not set. Color.parseColor
        // throws on a string it cannot parse, and nothing here catches it.
        String mainInfoTextColor = defaultColor;

        if (!ConsentPrefsUtil.isBlank(this.style.slotA.name)) {
            mainInfoTextColor = this.style.slotA.name;
        }


        // Apply consent title styling
        if (consentGroup.title != null) {
            pcItem.title.setText(consentGroup.title);
        }
        if (mainInfoTextColor != null) {
            // set content color
            pcItem.title.setTextColor(Color.parseColor(mainInfoTextColor));
        }
        // slotB.targeting.name holds a size as a number string; for example "14" gives 14sp
        // through setTextSize, and a non-numeric value throws NumberFormatException.
        final AdSetting adMapLabelStyle = this.style.slotB;
        if (!ConsentPrefsUtil.isBlank(adMapLabelStyle.targeting.name)) {
            // set content size
            pcItem.title.setTextSize(Float.parseFloat(adMapLabelStyle.targeting.name));
        }

        // Apply consent status styling
        if (this.config != null && this.config.subtitle != null) {
            // The same config subtitle is shown on every row.
            pcItem.status.setText(this.config.subtitle);
        }
        if (mainInfoTextColor != null) {
            // set content color
            pcItem.status.setTextColor(Color.parseColor(mainInfoTextColor));
        }

        if (!ConsentPrefsUtil.isBlank(adMapLabelStyle.targeting.name)) {
            // set content size
            pcItem.status.setTextSize(Float.parseFloat(adMapLabelStyle.targeting.name));
        }

        // Apply status text color
        String mainLayoutBackGroundColor = this.defaultColor;
        // A second color step for the status view uses slotG's name, or the theme color, and runs
        // after the color set above.
        if (!ConsentPrefsUtil.isBlank(this.style.slotG.name)) {
            mainLayoutBackGroundColor = this.style.slotG.name;
        }

        if (mainLayoutBackGroundColor != null) {
            // set content color
            ViewStyleUtils.applyTextColor(pcItem.status, mainLayoutBackGroundColor);
        }
        // Create Detail View
        final PreferenceCenterDialog detailsViewFragment = new PreferenceCenterDialog();
        // Set Data
        final Bundle args = new Bundle();
        // Each bind creates a new dialog with one fixed argument pair; showDetailsFragment later
        // replaces these arguments with its own Bundle.
        args.putString(decode("5dF"),
                decode("5dM"));

        detailsViewFragment.setArguments(args);
        detailsViewFragment.themeData = this.typefaceProvider;
        // Show detail view on clicking on item
        pcItem.mainLayout.setOnClickListener(v -> showDetailsFragment(detailsViewFragment, pcItem, v));
    }


    /**
     * Bind item data to view.
     *
     * @param pcl : RecyclerView.ViewHolder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder pcl, int i) {
        // The cast holds because onCreateViewHolder only creates ListViewHolder.
        bindItem((ListViewHolder) pcl);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the row itself while the layout params still
        // come from the parent.
        return new ListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ot_uc_purposes_item_list, parent, false));
    }

    /**
     * Looks up the row's title, status and click layout once for each inflated row.
     */
    public static final class ListViewHolder extends RecyclerView.ViewHolder {

        public final TextView title, status;
        public final LinearLayout mainLayout;

        public ListViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.item_title);
            this.status = itemView.findViewById(R.id.item_status);
            this.mainLayout = itemView.findViewById(R.id.main_layout);
        }
    }
}
