/*
 * Lists vendor purposes from a JSONArray, one text row per entry. A count can be added to a row's
 * text from an overrides object keyed by the entry's id field. onBindViewHolder sets the text and
 * its color, tints the compound drawables with the same color and, when a style config exists,
 * applies size, alignment and font through applyTextStyle. Any exception during binding is caught
 * and logged, which can leave that row only partly bound.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.adapters;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import static runtime.strings.StringDecoder.decode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.privacy.preferences.sdk.R;
import app.sdk.core.common.UI.model.Contact;
import app.sdk.core.common.UI.model.TextStyle;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger;
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider;

public final class VendorPurposeAdapter extends RecyclerView.Adapter {

    /**
     * Each element must be a JSONObject containing the text key and the id key; otherwise
     * getJSONObject or getString throws.
     */
    public final JSONArray purposes;
    public final String color;
    public final Contact styleConfig;
    public final PcLogoProvider typefaces;
    /**
     * May be null, in which case texts are shown without a count.
     */
    public final JSONObject purposeOverrides;
    /**
     * Set from a fixed constant in the constructor; onBindViewHolder uses it to choose the JSON
     * key for the row text.
     */
    public final String labelFormat;
    public final String languageCode;

    public VendorPurposeAdapter(JSONArray purposes, String color, Contact detailStyleConfig,
                                PcLogoProvider typeface, JSONObject overrides, String lang) {
        this.purposes = purposes;
        this.purposeOverrides = overrides;
        this.color = color;
        this.styleConfig = detailStyleConfig;
        this.typefaces = typeface;
        this.labelFormat = decode("5d5X");
        this.languageCode = lang;
    }


    /**
     * Reads the key from the entry at the holder's adapter position. If overrides has a non-blank
     * value for the entry's id that parses to an int of 0 or more, the text gets that value and
     * languageCode appended between fixed strings. For example "3" is appended, "-1" leaves the
     * text unchanged, and "x" throws NumberFormatException into the caller's catch.
     */
    public final String getPurposeText(PurposeViewHolder ph, String key) throws JSONException {
        String purposeText = purposes.getJSONObject(ph.getAdapterPosition()).getString(key);
        if (this.purposeOverrides != null) {
            String purposePcId = purposes.getJSONObject(ph.getAdapterPosition()).getString(decode("5d5r"));
            // optString returns an empty string for a missing id, which the blank check skips.
            String legintCount = this.purposeOverrides.optString(purposePcId);
            if (!ConsentPrefsUtil.isBlank(legintCount)) {
                int iCount = Integer.parseInt(legintCount);
                if (iCount >= 0) {
                    purposeText = purposeText + decode("5d50") + legintCount + decode("5d5D") + this.languageCode + decode("5d5E");
                }
            }
        }
        return purposeText;
    }


    /**
     * Needs a non-null styleConfig, which onBindViewHolder checks, and languages and its targeting
     * must be non-null as well.
     */
    public final void applyTextStyle(PurposeViewHolder psViewHolder) {


        // apply consent text Size if available
        if (!ConsentPrefsUtil.isBlank(this.styleConfig.languages.targeting.name)) {
            psViewHolder.text.setTextSize(Float.parseFloat(this.styleConfig.languages.targeting.name));
        }


        // apply consent text Alignment if available
        if (!ConsentPrefsUtil.isBlank(this.styleConfig.languages.name)) {
            // The string is parsed as an int and passed on as a View text-alignment constant.
            psViewHolder.text.setTextAlignment(Integer.parseInt(this.styleConfig.languages.name));
        }
        TextStyle fontSettings = this.styleConfig.languages.targeting;
        TextView textView = psViewHolder.text;
        PcLogoProvider fontProvider = this.typefaces;
        String fontPath = fontSettings.path;
        boolean fontApplied = false;
        // A font from the provider is used first. Only when the path is blank, the provider is
        // null or it returns no typeface does the code fall back to style and family.
        if (!ConsentPrefsUtil.isBlank(fontPath) && fontProvider != null) {
            Typeface customTypeface = fontProvider.getOtTypeFaceMap(fontPath);

            if (customTypeface != null) {
                textView.setTypeface(customTypeface);
                fontApplied = true;
            }
        }

        if (!fontApplied) {
            int style = TextStyle.resolveStyle(textView, fontSettings.style);
            // With a blank family the current typeface is kept and only its style changes;
            // otherwise a typeface is created from the family name with that style.
            Typeface newTypeface = ConsentPrefsUtil.isBlank(fontSettings.family) ?
                    Typeface.create(textView.getTypeface(), style) :
                    Typeface.create(fontSettings.family, style);
            textView.setTypeface(newTypeface);
        }

    }

    @Override
    public int getItemCount() {
        return purposes.length();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PurposeViewHolder psHolder = (PurposeViewHolder) holder;
        // Each bound holder is marked not recyclable, so RecyclerView does not reuse it for
        // another position.
        psHolder.setIsRecyclable(false);
        String key;
        try {
            key = "general".equalsIgnoreCase(labelFormat) ? "Name" : "name";
            psHolder.text.setText(getPurposeText(psHolder, key));
            psHolder.text.setTextColor(Color.parseColor(this.color));

            // The four relative drawable slots are tinted with SRC_IN, and empty slots are null
            // and skipped.
            for (Drawable drawable : psHolder.text.getCompoundDrawablesRelative()) {
                if (drawable != null) {
                    drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(this.color),
                            PorterDuff.Mode.SRC_IN));
                }
            }
            if (this.styleConfig != null) {
                applyTextStyle(psHolder);
            }

        } catch (Exception e) {
            // Logs any failure from parsing, JSON access or styling instead of letting the bind
            // throw.
            ExceptionLogger.logException(e, new StringBuilder(decode("5d5Y")), decode("5d5K"), 6);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PurposeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ot_vendor_details_purpose_item, parent, false));
    }

    public static final class PurposeViewHolder extends RecyclerView.ViewHolder {

        public final TextView text;

        public PurposeViewHolder(View itemView) {
            super(itemView);
            this.text = itemView.findViewById(R.id.vd_purpose_item);
        }
    }
}
