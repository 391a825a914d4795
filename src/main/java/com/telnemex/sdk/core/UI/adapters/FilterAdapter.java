package com.telnemex.sdk.core.UI.adapters;

import runtime.strings.StringDecoder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.telnemex.sdk.core.R;
import app.sdk.core.common.UI.model.SdkConfig;
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;

/**
 * Check-box rows of the vendor list's purpose filter: one per group (GroupName shown). currentFilters
 * holds the checked groups, CustomGroupId to GroupName, starting from the sheet's selection.
 */
public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    public final JSONArray groups;
    public final Map<String, String> currentFilters;
    public final SdkConfig themeData;
    public final PcLogoProvider typefaceProvider;
    public final SelectionListener listener;

    /** The sheet that hosts the rows; it reads currentFilters when the user applies. */
    public interface SelectionListener {
    }

    public FilterAdapter(JSONArray groups, Map<String, String> selectedFilters, SdkConfig themeData,
                         PcLogoProvider typefaceProvider, SelectionListener listener) {
        this.groups = groups;
        this.currentFilters = selectedFilters != null ? new LinkedHashMap<>(selectedFilters) : new LinkedHashMap<>();
        this.themeData = themeData;
        this.typefaceProvider = typefaceProvider;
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
        JSONObject group = groups.optJSONObject(position);
        if (group == null) {
            return;
        }
        // Stored groups carry their own keys; the purposes ConsentUiHelper.filterPurposes lists carry its keys.
        String id = group.optString("CustomGroupId", group.optString(StringDecoder.decode("51RD"), ""));
        String name = group.optString("GroupName", group.optString(StringDecoder.decode("51Rr"), ""));
        holder.name.setText(name);
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(currentFilters.containsKey(id));
        if (themeData != null && themeData.bannerAd != null && !ConsentPrefsUtil.isBlank(themeData.bannerAd.name)) {
            int color = Color.parseColor(themeData.bannerAd.name);
            holder.name.setTextColor(color);
            holder.checkBox.setButtonTintList(ColorStateList.valueOf(color));
        }
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                currentFilters.put(id, name);
            } else {
                currentFilters.remove(id);
            }
        });
        holder.itemView.setOnClickListener(v -> holder.checkBox.toggle());
    }

    @Override
    public int getItemCount() {
        return groups.length();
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
