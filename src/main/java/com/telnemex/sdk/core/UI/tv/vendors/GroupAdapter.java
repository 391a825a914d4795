package com.telnemex.sdk.core.UI.tv.vendors;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.privacy.consent.sdk.R;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ViewStyleUtils;
import garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.vendors.PurposeFilterAdapter;
import garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.vendors.PurposeFilterAdapter.FilterViewHolder;
import app.privacy.consent.sdk.UI.tv.strings.ThemeConfig;

/**
 * The vendor list's purpose filter (TV): one check row per purpose group, in the rows of the SDK
 * list's filter. The selection maps each checked group's id to its name; Apply hands it to the
 * vendor list. Written from its caller, PurposeFilterFragment2.
 */
public final class GroupAdapter extends RecyclerView.Adapter<FilterViewHolder> {

    public interface Listener {
    }

    public final List<JSONObject> groups;
    public final String color;
    public Map<String, String> selections;
    public final Listener listener;

    public GroupAdapter(List<JSONObject> groups, String color, Map<String, String> selections, Listener listener) {
        this.groups = groups;
        this.color = color;
        this.selections = selections;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ot_tv_purpose_filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        JSONObject group = groups.get(position);
        String id = group.optString("CustomGroupId", "");
        String name = group.optString("GroupName", "");
        ThemeConfig config = ThemeConfig.getInstance();
        String baseColor = ViewStyleUtils.pickContrastColor(config.getBackgroundColor());
        holder.purposeNameView.setText(name);
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selections.containsKey(id));
        holder.layout.setBackgroundColor(Color.parseColor(baseColor));
        holder.purposeNameView.setTextColor(Color.parseColor(color));
        PurposeFilterAdapter.tintCheckBox(holder.checkBox, Color.parseColor(color));
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            String bg = hasFocus ? config.order.reserves.network : baseColor;
            String fg = hasFocus ? config.order.reserves.placement : color;
            holder.layout.setBackgroundColor(Color.parseColor(bg));
            holder.purposeNameView.setTextColor(Color.parseColor(fg));
            PurposeFilterAdapter.tintCheckBox(holder.checkBox, Color.parseColor(fg));
        });
        holder.cardView.setOnKeyListener((v, keyCode, event) -> {
            if (ViewStyleUtils.mapKeyEvent(keyCode, event) == 21) {
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
            return false;
        });
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                selections.put(id, name);
            } else {
                selections.remove(id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
