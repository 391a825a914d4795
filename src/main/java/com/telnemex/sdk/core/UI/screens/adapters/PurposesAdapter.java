package com.telnemex.sdk.core.UI.screens.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.consent.sdk.core.R;
import app.privacy.consent.sdk.UI.tv.strings.ThemeConfig;

/**
 * The TV vendor details' purposes list. Its data maps each row's text to the row's kind, as
 * VendorDetailsFragment.buildVendorJson builds it: 1 a section header, 2 a purpose or feature,
 * 3 and 4 a group (the key is the group's JSON), 5 the lifespan line. Rows keep the map's order;
 * a new detailsJson (the vendor's disclosure, fetched later) replaces them on the next refresh.
 * Written from its callers.
 */
public final class PurposesAdapter extends RecyclerView.Adapter<PurposesAdapter.RowHolder> {

    public interface PurposeListener {
    }

    public JSONObject detailsJson;
    public final PurposeListener listener;

    public PurposesAdapter(JSONObject detailsJson, PurposeListener listener) {
        this.detailsJson = detailsJson;
        this.listener = listener;
    }

    private List<String> keys() {
        List<String> keys = new ArrayList<>();
        if (detailsJson != null) {
            for (Iterator<String> it = detailsJson.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
        }
        return keys;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ot_tv_vendor_details_purpose_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        String key = keys().get(position);
        int kind = detailsJson.optInt(key);
        String text = key;
        if (kind == 3 || kind == 4) {
            try {
                text = new JSONObject(key).optString("GroupName", key);
            } catch (Exception e) {
                text = key;
            }
        }
        holder.textView.setText(text);
        holder.textView.setTypeface(null, kind == 1 ? Typeface.BOLD : Typeface.NORMAL);
        String color = ThemeConfig.getInstance().getTextColor();
        if (color != null && !color.isEmpty()) {
            holder.textView.setTextColor(Color.parseColor(color));
        }
    }

    @Override
    public int getItemCount() {
        return detailsJson == null ? 0 : detailsJson.length();
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public RowHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_vd_purpose_item);
        }
    }
}
