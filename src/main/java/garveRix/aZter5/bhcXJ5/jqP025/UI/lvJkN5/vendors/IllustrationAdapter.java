/*
 * A RecyclerView adapter that shows each string in a JSON array as one row. Each string is
 * rendered as HTML with links and drawn in a given text color. Only the first row hides its
 * divider. Any binding failure, such as a non-string element or a color that cannot be parsed, is
 * logged instead of thrown.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.vendors;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import runtime.strings.StringDecoder;

import org.json.JSONArray;

import com.telnemex.cmp.sdk.R;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger;

public final class IllustrationAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Each element is read with getString at its position, and the row count equals the array
     * length.
     */
    public final JSONArray purposes;
    /**
     * Parsed on every bind. A value that Color.parseColor rejects throws inside the try, so the
     * row keeps its default color and the error is logged.
     */
    public final String textColor;

    public IllustrationAdapter(Context context, JSONArray purposes, String textColor) {
        this.context = context;
        this.purposes = purposes;
        this.textColor = textColor;
    }

    @Override
    public int getItemCount() {
        return purposes.length();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IllustrationViewHolder viewHolder = (IllustrationViewHolder) holder;
        // The divider is hidden for position 0 and never shown again. Marking the holder as not
        // recyclable stops that holder from being reused at another position with its divider
        // still hidden.
        viewHolder.setIsRecyclable(false);
        try {
            if (position == 0) {
                viewHolder.dividerView.setVisibility(View.GONE);
            }
            viewHolder.headerLayout.setVisibility(View.VISIBLE);
            ConsentUiHelper.setHtmlTextWithLinks(context, viewHolder.titleView, purposes.getString(position));
            viewHolder.titleView.setTextColor(Color.parseColor(textColor));
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("5L5A")),
                    StringDecoder.decode("5L5m"), 6);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = inflater.inflate(R.layout.ot_iab_illustration_details_purpose_tv_item, parent, false);
        return new IllustrationViewHolder(v);
    }

    public static final class IllustrationViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final RelativeLayout headerLayout;
        public final View dividerView;

        public IllustrationViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.iab_illustration_purpose_item);
            headerLayout = itemView.findViewById(R.id.iab_illustration_item_header);
            dividerView =  itemView.findViewById(R.id.iab_illustration_purpose_item_divider);
        }
    }
}
