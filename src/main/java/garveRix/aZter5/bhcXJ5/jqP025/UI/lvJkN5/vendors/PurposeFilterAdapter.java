/*
 * Shows one checkbox row per purpose group so that the user can choose filters. A row starts
 * checked when its CustomGroupId equals a trimmed entry in selectedPurposeIds. Toggling a row adds
 * or removes the id in that list and hands the list to the listener, which must be a
 * PurposeFilterFragment. Focus swaps the row's colours and card elevation, and a mapped key of 21
 * on the card toggles the checkbox.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.vendors;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.privacy.consent.sdk.R;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ViewStyleUtils;
import garveRix.aZter5.bhcXJ5.jqP025.UI.purposefilter.PurposeFilterFragment;
import app.privacy.consent.sdk.UI.tv.strings.ThemeConfig;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.MessageLogger;

public final class PurposeFilterAdapter extends RecyclerView.Adapter<PurposeFilterAdapter.FilterViewHolder> {
    public final JSONArray purposes;
    public final String defaultColor;
    public final FilterListener listener;
    /**
     * The constructor replaces this with the caller's list, and that same list object is mutated
     * and passed to the fragment.
     */
    public List<String> selectedPurposeIds = new ArrayList<>();

    public interface FilterListener {

    }

    /**
     * color is the unfocused text and checkbox tint, so it must be a string Color.parseColor
     * accepts.
     */
    public PurposeFilterAdapter(JSONArray purposeGroups,String color,List<String> filteredPurposes,FilterListener listener){
        this.purposes = purposeGroups;
        this.defaultColor=color;
        this.listener = listener;
        this.selectedPurposeIds=filteredPurposes;
    }
    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       return new FilterViewHolder(
               LayoutInflater.from(parent.getContext())
               .inflate(R.layout.ot_tv_purpose_filter_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        bindPurpose(holder);
    }

    public final void bindPurpose(FilterViewHolder holder) {
        // Marks the holder as not recyclable, so the listeners and checked state set here stay
        // with this row instead of moving to another position.
        holder.setIsRecyclable(false);
        try{
            ThemeConfig config=ThemeConfig.getInstance();
            JSONObject jsonObject = purposes.getJSONObject(holder.getAdapterPosition());
            // getString throws if GroupName is missing, which jumps to the catch and leaves the
            // row unstyled and without listeners.
            holder.purposeNameView.setText(jsonObject.getString("GroupName"));
            String customGroupID = jsonObject.optString("CustomGroupId","");
            boolean isChecked=false;
            // Stored ids are trimmed before comparing, but the group's own id is not. For example,
            // a stored " ab " matches CustomGroupId "ab".
            for (int i = 0; i < selectedPurposeIds.size(); i++) {
                if (selectedPurposeIds.get(i).trim().equals(customGroupID)){
                    isChecked=true;
                    break;
                }
            }
            holder.checkBox.setChecked(isChecked);
            String baseColor = ViewStyleUtils.pickContrastColor(config.getBackgroundColor());
            holder.layout.setBackgroundColor(Color.parseColor(baseColor));
            holder.purposeNameView.setTextColor(Color.parseColor(defaultColor));
            tintCheckBox(holder.checkBox,Color.parseColor(defaultColor));
            holder.cardView.setCardElevation(1.0f);
            holder.itemView.setOnFocusChangeListener((v,hasFocus)-> onFocusChanged(holder,config,baseColor,v,hasFocus));
            // Listens on the card rather than itemView, and returns false so the key still
            // propagates after the toggle.
            holder.cardView.setOnKeyListener((v,keyCode,events)->{
                if (ViewStyleUtils.mapKeyEvent(keyCode, events)==21){
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                }
                return false;
            });
           holder.checkBox.setOnCheckedChangeListener((buttonView,isChecked2)-> onPurposeChecked(holder,customGroupID,buttonView,isChecked2));
        }catch (JSONException e){
            ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5Lj")), StringDecoder.decode("5Lz"),6);
        }
    }

    /**
     * Reads the state from holder.checkBox. Checking a row skips ids already in the list, so there
     * are no duplicates. Unchecking removes the first equal entry and does nothing if there is
     * none. Both paths hand the list to the fragment.
     */
    public final void onPurposeChecked(FilterViewHolder holder,String groupId,CompoundButton buttonView,boolean isChecked) {
        if (holder.checkBox.isChecked()){
            if (selectedPurposeIds.contains(groupId))
               return;
            selectedPurposeIds.add(groupId);
            FilterListener listener=this.listener;
            List<String> selectedId=selectedPurposeIds;
            ((PurposeFilterFragment)listener).selectedFilters=selectedId;
            MessageLogger.log(StringDecoder.decode("5LT"),groupId,StringDecoder.decode("5Li"),4);
        }else {
            selectedPurposeIds.remove(groupId);
            FilterListener listener=this.listener;
            List<String> selectedId =selectedPurposeIds;
            ((PurposeFilterFragment)listener).selectedFilters = selectedId;
            MessageLogger.log(StringDecoder.decode("5L7"),groupId,StringDecoder.decode("5Li"),4);
        }
    }
    /**
     * Focused rows take the theme's network background, placement text and tint, and an elevation
     * of 6. Unfocused rows restore baseColor, defaultColor and an elevation of 1, the same values
     * bindPurpose set.
     */
    public final void onFocusChanged(FilterViewHolder holder,ThemeConfig config,String baseColor,View v,boolean hasFocus){
        if (hasFocus){
            holder.layout.setBackgroundColor(Color.parseColor(config.order.reserves.network));
            holder.purposeNameView.setTextColor(Color.parseColor(config.order.reserves.placement));
            tintCheckBox(holder.checkBox,Color.parseColor(config.order.reserves.placement));
            holder.cardView.setCardElevation(6.0f);
        }else {
            holder.layout.setBackgroundColor(Color.parseColor(baseColor));
            holder.purposeNameView.setTextColor(Color.parseColor(defaultColor));
            tintCheckBox(holder.checkBox,Color.parseColor(defaultColor));
            holder.cardView.setCardElevation(1.0f);
        }
    }

    @Override
    public int getItemCount() {
        return this.purposes.length();
    }
    /**
     * Holds the four views that binding and the focus handler restyle.
     */
    public final static class FilterViewHolder extends RecyclerView.ViewHolder{
        public final TextView purposeNameView;
        public final CheckBox checkBox;
        public final LinearLayout layout;
        public final CardView cardView;
        public FilterViewHolder(@NonNull View view) {
            super(view);
            this.purposeNameView=view.findViewById(R.id.ot_tv_filter_purpose);
            this.checkBox=view.findViewById(R.id.ot_tv_filter_item_cb);
            this.layout=view.findViewById(R.id.ot_tv_filter_item_layout);
            this.cardView=view.findViewById(R.id.ot_tv_filter_item_card);
        }
    }
    /**
     * Both the checked and the default state get the same colour, so the tint does not change when
     * the box is toggled.
     */
    public static void tintCheckBox(CheckBox checkBox, int color) {
        int[][] states = new int[][]{
                {android.R.attr.state_checked},
                {}
        };
        int[] colors = new int[]{color, color};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        checkBox.setButtonTintList(colorStateList);
    }
}
