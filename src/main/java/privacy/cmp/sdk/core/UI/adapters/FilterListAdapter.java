package privacy.cmp.sdk.core.UI.adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import privacy.cmp.sdk.core.R;
import privacy.cmp.sdk.core.UI.loader.UiConfigLoader;
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;

/**
 * Check-box rows of the SDK list's category filter: one per group (GroupName shown). selected holds the
 * checked CustomGroupIds, starting from the sheet's selection.
 */
public final class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.FilterViewHolder> {
    public final List<JSONObject> groups;
    public final List<String> selected;
    public final PcLogoProvider typefaceProvider;
    public final UiConfigLoader configLoader;
    public final OnFilterSelectionListener listener;

    /** The sheet that hosts the rows; it reads selected when the user applies. */
    public interface OnFilterSelectionListener {
    }

    public FilterListAdapter(List<JSONObject> groups, List<String> selectedFilters, PcLogoProvider typefaceProvider,
                             UiConfigLoader configLoader, OnFilterSelectionListener listener) {
        this.groups = groups;
        this.selected = selectedFilters != null ? new ArrayList<>(selectedFilters) : new ArrayList<>();
        this.typefaceProvider = typefaceProvider;
        this.configLoader = configLoader;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ot_purpose_filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        JSONObject group = groups.get(position);
        String id = group.optString("CustomGroupId", "");
        holder.name.setText(group.optString("GroupName", ""));
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selected.contains(id));
        if (configLoader != null && configLoader.card != null && !ConsentPrefsUtil.isBlank(configLoader.card.sidebar.name)) {
            int color = Color.parseColor(configLoader.card.sidebar.name);
            holder.name.setTextColor(color);
            holder.checkBox.setButtonTintList(ColorStateList.valueOf(color));
        }
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                if (!selected.contains(id)) {
                    selected.add(id);
                }
            } else {
                selected.remove(id);
            }
        });
        holder.itemView.setOnClickListener(v -> holder.checkBox.toggle());
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public static final class FilterViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final CheckBox checkBox;

        public FilterViewHolder(@NonNull View view) {
            super(view);
            name = view.findViewById(R.id.filter_purpose_name);
            checkBox = view.findViewById(R.id.filter_purpose_cb);
        }
    }
}
