/*
 * Feeds a RecyclerView with one text row per object in a JSON array, showing each object's "name"
 * in one configured color. onCreateViewHolder inflates the purpose item layout, PurposeHolder
 * keeps a reference to its text view, and onBindViewHolder fills and tints that view. The row
 * count follows the array's current length.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.vendors;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.consent.sdk.core.R;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger;

import org.json.JSONArray;

import runtime.strings.StringDecoder;

public final class PurposeAdapter extends RecyclerView.Adapter {

    public final JSONArray details;

    /**
     * Passed to Color.parseColor on every bind, so it must be in a format that method accepts,
     * such as "#RRGGBB".
     */
    public final String textColor;

    public PurposeAdapter(String textColor, JSONArray details) {
        this.details = details;
        this.textColor = textColor;
    }

    @Override
    public int getItemCount() {
        return details.length();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PurposeHolder purposeHolder = (PurposeHolder) holder;
        // The row is marked not recyclable and is read through getAdapterPosition instead of the
        // position argument, which keeps each row tied to the entry it was bound to.
        purposeHolder.setIsRecyclable(false);
        try {
            purposeHolder.nameView.setText(details.getJSONObject(purposeHolder.getAdapterPosition()).getString("name"));
            purposeHolder.nameView.setTextColor(Color.parseColor(textColor));
			// Apply the color filter to the drawables
            final TextView textView = purposeHolder.nameView;
			final String textColor = this.textColor;
			final Drawable[] drawables = textView.getCompoundDrawables();
            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    // SRC_IN keeps each drawable's shape and alpha but replaces its colors with
                    // the text color, so the icons match the label.
                    drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(textColor), PorterDuff.Mode.SRC_IN));
                }
            }
        } catch (Exception e) {
            // A missing key, a bad index or an unparsable color is logged here, and the row is
            // left partly bound.
            ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("5Lk")), StringDecoder.decode("5LI"), Log.ERROR);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PurposeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ot_tv_vendor_details_purpose_item, parent, false));
    }

    public static final class PurposeHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;

        public PurposeHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_vd_purpose_item);
        }
    }
}
