/*
 * Shows the entries of a JSON "disclosures" array as RecyclerView rows, each with an identifier, a
 * storage type, a domain, a lifespan and a nested list of purposes. On each bind, onBindViewHolder
 * fetches the preference-center JSON from the ConsentManager and styles the row through
 * applyStyle. It then sets the label texts from that JSON and the values from the disclosure
 * entry, and finally hands the entry's purpose ids to setupPurposeList, which builds a
 * VendorPurposeAdapter from purposesData. When uiConfig is present, its colour, text size,
 * typeface and gravity override the defaults taken from the preference-center JSON. Exceptions in
 * binding and styling are caught and logged, so a failing row is left partly bound instead of
 * ending the list.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.consent.sdk.core.R;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper;
import app.sdk.core.common.UI.model.AdSetting;
import app.sdk.core.common.UI.model.Contact;
import app.sdk.core.common.UI.model.TextStyle;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import privacy.cmp.sdk.core.internal.JsonUtils;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.valvatec.consent.sdk.api.ConsentManager;
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider;

/**
 * Row count and row contents both come from disclosureData, so that object must keep its
 * "disclosures" array for as long as the adapter is attached.
 */
public final class VendorDisclosureAdapter extends RecyclerView.Adapter<VendorDisclosureAdapter.DisclosureViewHolder> {

    /**
     * May be null; applyStyle and setupPurposeList then fall back to the preference-center values.
     */
    public final Contact uiConfig;
    /**
     * Purpose objects keyed by purpose id in string form, as looked up in setupPurposeList.
     */
    public final JSONObject purposesData;
    /**
     * Queried on every bind rather than cached, so each bound row reads whatever preference-center
     * data it returns at that moment.
     */
    public final ConsentManager preferenceCenter;
    public final JSONObject disclosureData;
    public final PcLogoProvider themeProvider;

    /**
     * Holds the row's views so each findViewById lookup happens once per inflated row, not once
     * per bind.
     */
    public static final class DisclosureViewHolder extends RecyclerView.ViewHolder {

        public final TextView idLabel;
        public final TextView idValue;
        public final TextView typeLabel;
        public final TextView typeValue;
        public final TextView domainLabel;
        public final TextView domainValue;
        public final TextView lsLabel;
        public final TextView purposeLabel;
        public final TextView lsValue;
        public final RecyclerView purposeList;

        public DisclosureViewHolder(@NonNull View itemView) {
            super(itemView);
            idLabel = itemView.findViewById(R.id.disclosure_id_label);
            typeLabel = itemView.findViewById(R.id.disclosure_type_label);
            lsLabel = itemView.findViewById(R.id.disclosure_ls_label);
            domainLabel = itemView.findViewById(R.id.disclosure_domain_label);
            purposeLabel = itemView.findViewById(R.id.disclosure_purpose_label);
            idValue = itemView.findViewById(R.id.disclosure_id_val);
            typeValue = itemView.findViewById(R.id.disclosure_type_val);
            lsValue = itemView.findViewById(R.id.disclosure_ls_val);
            domainValue = itemView.findViewById(R.id.disclosure_domain_val);
            purposeList = itemView.findViewById(R.id.disclosure_purpose_listview);
        }
    }

    public VendorDisclosureAdapter(JSONObject disclosuresObj, ConsentManager preferenceCenter,
                                   Contact uiConfig, JSONObject purposesObj, PcLogoProvider tvManager) {
        this.disclosureData = disclosuresObj;
        this.preferenceCenter = preferenceCenter;
        this.uiConfig = uiConfig;
        this.purposesData = purposesObj;
        this.themeProvider = tvManager;
    }

    /**
     * Dereferences uiConfig.languages, so it must only be called with a non-null uiConfig, as
     * applyStyle does inside its null check; the nested purpose list is not included.
     */
    public static void applyLabelStyles(DisclosureViewHolder viewHolder, Contact uiConfig) {

        String direction = uiConfig.languages.url;

        ConsentUiHelper.setTextGravity(viewHolder.idLabel , direction);
        ConsentUiHelper.setTextGravity(viewHolder.idValue ,direction);
        ConsentUiHelper.setTextGravity(viewHolder.typeLabel ,direction);
        ConsentUiHelper.setTextGravity(viewHolder.typeValue ,direction);
        ConsentUiHelper.setTextGravity(viewHolder.domainLabel ,direction);
        ConsentUiHelper.setTextGravity(viewHolder.domainValue ,direction);
        ConsentUiHelper.setTextGravity(viewHolder.lsLabel ,direction);
        ConsentUiHelper.setTextGravity(viewHolder.lsValue ,direction);
        ConsentUiHelper.setTextGravity(viewHolder.purposeLabel ,direction);

    }

    /**
     * The colour starts as a value from pcData and is replaced by uiConfig.languages.name when
     * that is not blank. All steps share one try, so a size that Float.parseFloat rejects skips
     * the typefaces and colours, and a colour that Color.parseColor rejects (for example a blank
     * string) leaves the text colours unchanged; both cases are only logged.
     */
    public final void applyStyle(JSONObject pcData, @NonNull DisclosureViewHolder holder) {

        try {
            String color = pcData.optString(StringDecoder.decode("5dr"));
            if (uiConfig != null) {
                final AdSetting navMenu = uiConfig.languages;
                if (!ConsentPrefsUtil.isBlank(navMenu.name)) {
                    color = navMenu.name;
                }


                final TextStyle typeface = uiConfig.languages.targeting;
                if (!ConsentPrefsUtil.isBlank(typeface.name)) {
                    // TextView.setTextSize(float) reads the value in scaled pixels, so a name of
                    // "14" gives 14sp on all nine text views.
                    float fontSize = Float.parseFloat(uiConfig.languages.targeting.name);
                    holder.idLabel.setTextSize(fontSize);
                    holder.idValue.setTextSize(fontSize);
                    holder.typeLabel.setTextSize(fontSize);
                    holder.typeValue.setTextSize(fontSize);
                    holder.domainLabel.setTextSize(fontSize);
                    holder.domainValue.setTextSize(fontSize);
                    holder.lsLabel.setTextSize(fontSize);
                    holder.lsValue.setTextSize(fontSize);
                    holder.purposeLabel.setTextSize(fontSize);
                }


                // Gravity uses uiConfig.languages.url as the direction value, while size and
                // typeface both come from the same targeting style.
                applyLabelStyles(holder,uiConfig);

                ConsentUiHelper.applyTextTypeface(holder.idLabel, typeface, themeProvider);
                ConsentUiHelper.applyTextTypeface(holder.idValue, typeface, themeProvider);
                ConsentUiHelper.applyTextTypeface(holder.typeLabel, typeface, themeProvider);
                ConsentUiHelper.applyTextTypeface(holder.typeValue, typeface, themeProvider);
                ConsentUiHelper.applyTextTypeface(holder.domainLabel, typeface, themeProvider);
                ConsentUiHelper.applyTextTypeface(holder.domainValue, typeface, themeProvider);
                ConsentUiHelper.applyTextTypeface(holder.lsLabel, typeface, themeProvider);
                ConsentUiHelper.applyTextTypeface(holder.lsValue, typeface, themeProvider);
                ConsentUiHelper.applyTextTypeface(holder.purposeLabel, typeface, themeProvider);
            }
            // With a null uiConfig this is the pcData colour, parsed once per view.
            holder.idLabel.setTextColor(Color.parseColor(color));
            holder.idValue.setTextColor(Color.parseColor(color));
            holder.typeLabel.setTextColor(Color.parseColor(color));
            holder.typeValue.setTextColor(Color.parseColor(color));
            holder.domainLabel.setTextColor(Color.parseColor(color));
            holder.domainValue.setTextColor(Color.parseColor(color));
            holder.lsLabel.setTextColor(Color.parseColor(color));
            holder.lsValue.setTextColor(Color.parseColor(color));
            holder.purposeLabel.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("5d0")),
                    StringDecoder.decode("5dD"), 6);
        }

    }

    /**
     * Throws JSONException when an id is not an integer or has no entry in purposesData;
     * onBindViewHolder catches it, so the row keeps whatever the nested list showed before.
     */
    public final void setupPurposeList(DisclosureViewHolder holder, JSONObject pcData, JSONArray purposeIds) throws JSONException {
        // With no purpose ids or no purpose data, the purposes label is hidden and the nested
        // list is cleared.
        if (JsonUtils.isEmpty(purposeIds) || JsonUtils.isEmpty(purposesData)) {
            holder.purposeLabel.setVisibility(View.GONE);
            holder.purposeList.setAdapter(null);
            return;
        }
        holder.purposeLabel.setVisibility(View.VISIBLE);

        JSONArray filteredPurposes = new JSONArray();
        JSONObject purposeObject = purposesData;
        // Header text defaults to a pcData value and is replaced by the same
        // uiConfig.languages.name used as the colour in applyStyle.
        String CustomPurposeHeaderText = pcData.optString(StringDecoder.decode("5dX"));

        // Only purposes with an id of at most 10 are listed
        for (int i = 0; i < purposeIds.length(); i++) {
            if (purposeIds.getInt(i) <= 10) {
                // For ids [1, 3, 11], the objects under keys "1" and "3" are kept and 11 is
                // dropped; the key is the element's own string form.
                filteredPurposes.put(purposeObject.getJSONObject(purposeIds.get(i).toString()));
            }
        }
        AdSetting navMenu = uiConfig != null ? uiConfig.languages : null;
        if (navMenu != null && !ConsentPrefsUtil.isBlank(navMenu.name)) {
            CustomPurposeHeaderText = navMenu.name;
        }
        // The two trailing arguments are passed as null.
        VendorPurposeAdapter purposeAdapter = new VendorPurposeAdapter(filteredPurposes,
                CustomPurposeHeaderText, uiConfig, themeProvider,null,null);
        // A fresh layout manager and adapter are set on every bind, so a recycled row never keeps
        // the previous row's purposes.
        holder.purposeList.setLayoutManager(new LinearLayoutManager(holder.purposeList.getContext()));
        holder.purposeList.setAdapter(purposeAdapter);
    }

    @Override
    public final VendorDisclosureAdapter.DisclosureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new DisclosureViewHolder(LayoutInflater.from(parent.getContext()).inflate( R.layout.ot_vendor_disclosure_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull VendorDisclosureAdapter.DisclosureViewHolder holder, int position) {
        String domainKey = StringDecoder.decode("5dK");
        String typeKey = StringDecoder.decode("5do");
        String fallbackIdKey = StringDecoder.decode("5dt");
        String idKey = StringDecoder.decode("5d1");
        try {
            // When this returns null, nothing in the holder is touched, so a recycled holder keeps
            // its earlier texts and visibility.
            JSONObject pcData = preferenceCenter.getPreferenceCenterData();
            JSONArray disclosuresArray = disclosureData.getJSONArray("disclosures");

            if (pcData != null) {
                applyStyle(pcData, holder);

                holder.idLabel.setText(pcData.optString("PCenterVendorListStorageIdentifier"));
                // Both views are made visible before the check, because a recycled holder may have
                // had them hidden for an earlier row.
                holder.idValue.setVisibility(View.VISIBLE);
                holder.idLabel.setVisibility(View.VISIBLE);
                // The primary id key is tried first, then the fallback key; if both are blank, the
                // label and value are hidden together.
                if(!ConsentPrefsUtil.isBlank(disclosuresArray.getJSONObject(position).optString(idKey))){
                    holder.idValue.setText(disclosuresArray.getJSONObject(position).optString(idKey));
                }else if(!ConsentPrefsUtil.isBlank(disclosuresArray.getJSONObject(position).optString(fallbackIdKey))){
                    holder.idValue.setText(disclosuresArray.getJSONObject(position).optString(fallbackIdKey));
                } else {
                    holder.idValue.setVisibility(View.GONE);
                    holder.idLabel.setVisibility(View.GONE);
                }

                holder.typeLabel.setText(pcData.optString("PCenterVendorListStorageType"));
                holder.typeValue.setVisibility(View.VISIBLE);
                holder.typeLabel.setVisibility(View.VISIBLE);
                if (!ConsentPrefsUtil.isBlank(disclosuresArray.getJSONObject(position).optString(typeKey))) {
                    holder.typeValue.setText(disclosuresArray.getJSONObject(position).optString(typeKey));
                } else {
                    holder.typeValue.setVisibility(View.GONE);
                    holder.typeLabel.setVisibility(View.GONE);
                }

                holder.domainLabel.setText(pcData.optString("PCenterVendorListStorageDomain"));
                holder.domainLabel.setVisibility(View.VISIBLE);
                holder.domainValue.setVisibility(View.VISIBLE);
                // Unlike id and type, this checks only that the key exists, so a present but empty
                // domain still shows its label with an empty value.
                if (disclosuresArray.getJSONObject(position).has(domainKey)) {
                    holder.domainValue.setText(disclosuresArray.getJSONObject(position).optString(domainKey));
                } else {
                    holder.domainLabel.setVisibility(View.GONE);
                    holder.domainValue.setVisibility(View.GONE);
                }

                holder.lsLabel.setText(pcData.optString("PCenterVendorListLifespan"));
                // optLong gives 0 when the key is missing, and the lifespan label and value are
                // never hidden.
                long maxAgeSeconds = disclosuresArray.getJSONObject(position).optLong("maxAgeSeconds");
                holder.lsValue.setText(ConsentUiHelper.formatDuration(maxAgeSeconds,pcData));

                holder.purposeLabel.setText(pcData.optString("PCenterVendorListStoragePurposes"));
                // optJSONArray passes null when "purposes" is absent or is not an array.
                setupPurposeList(holder, pcData, disclosuresArray.getJSONObject(position).optJSONArray("purposes"));

            }

        } catch (Exception e) {
            // Any failure, including a position past the end of the array, is logged here and
            // skips the rest of this bind.
            ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("5dL")),
                    StringDecoder.decode("5da"), 6);
        }
    }

    @Override
    public final int getItemCount() {
        try {
            return disclosureData.getJSONArray("disclosures").length();
        } catch (JSONException e) {
            String message = StringDecoder.decode("5dE");
            Logger2.log(StringDecoder.decode("5dY"), 6, message);
            return 0;
        }
    }
}
