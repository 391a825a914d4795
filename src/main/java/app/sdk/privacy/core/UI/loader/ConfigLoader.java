/*
 * Builds copies of ad settings, colour sets and slots from source objects, filling blank values
 * from a JSONObject or from decoded defaults, and writes JSON values into an SdkConfig. The static
 * helpers take the JSON as a parameter, while copyAdSlot and applyOverrides use the json and
 * config fields. applyOverrides always dereferences both, and copyAdSlot dereferences json
 * whenever it falls back to it, so those fields must be assigned first. Blankness is judged by
 * ConsentPrefsUtil.isBlank throughout.
 */
package app.sdk.privacy.core.UI.loader;

import android.content.Context;

import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.core.common.UI.model.AdSetting;
import app.sdk.core.common.UI.model.AdSlot;
import app.sdk.core.common.UI.model.SdkConfig;
import app.sdk.core.common.UI.model.Holder;
import app.sdk.core.common.UI.model.AdColors;
import app.sdk.core.common.UI.model.StringTriple;
import app.sdk.core.common.UI.model.TextStyle;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;

public final class ConfigLoader {

    public Context context;
    public Holder settings;
    public SdkConfig config;
    public JSONObject json;
    public AdSetting primarySetting;
    public AdSetting secondarySetting;
    public AdColors adapter;
    public AdSlot slot;
    public String title;
    public String subtitle;
    public String message;
    public String note;
    public String header;
    public String footer;
    public String caption;
    public String label;
    public String hint;
    public String defaultValue = StringDecoder.decode("5H5h");

    // Returns the source when it is set, otherwise the JSON value under the key.
    public static String resolveString(String source, String fallback,
                                       JSONObject json) {
        if (!ConsentPrefsUtil.isBlank(source) && source != null) {
            return source;
        }
        try {
            // getString throws JSONException when the key is missing; that is logged and control
            // falls through to the decoded default, so a blank source with a missing key still
            // returns a value instead of an exception.
            return json.getString(fallback);
        } catch (JSONException exception) {
            ExceptionLogger2.logException(exception, new StringBuilder(StringDecoder.decode("5H5O")),
                    StringDecoder.decode("5H5A"), 6);
        }
        return StringDecoder.decode("5H5m");
    }

    /**
     * Returns a new AdSetting whose targeting is the same TextStyle object as the source's, not a
     * copy, so later changes to one show in the other. name goes through resolveString with a
     * decoded key, url is taken only when non-blank, and weight and textColor are never copied and
     * stay at 0 and null.
     */
    public static AdSetting copyAdSettings(JSONObject json, AdSetting source,
                                           String fallback, boolean preferSource) {
        final AdSetting copy = new AdSetting();
        final TextStyle sourceFilter = source.targeting;
        copy.targeting = sourceFilter;
        copy.name = resolveString(source.name, StringDecoder.decode("5H5V"), json);
        if (!ConsentPrefsUtil.isBlank(sourceFilter.name)) {
            copy.targeting.name = sourceFilter.name;
        }
        if (!ConsentPrefsUtil.isBlank(source.url)) {
            copy.url = source.url;
        }
        // When preferSource is true, value stays null on the copy. Otherwise a blank source value
        // is replaced by the JSON value under fallback, or by a decoded default when fallback
        // itself is blank.
        if (!preferSource) {
            String value = source.value;
            if (ConsentPrefsUtil.isBlank(value) || value == null) {
                if (!ConsentPrefsUtil.isBlank(fallback)) {
                    value = json.optString(fallback);
                } else {
                    value = StringDecoder.decode("5H58");
                }
            }
            copy.value = value;
        }
        return copy;
    }

    // Copies the set values; a blank border width, background or corner radius gets its decoded default.
    public static AdColors copyBidInfo(AdColors source,
                                              String fallback) {
        final AdColors copy = new AdColors();
        if (!ConsentPrefsUtil.isBlank(source.primary)) {
            copy.primary = source.primary;
        }
        if (!ConsentPrefsUtil.isBlank(source.queryHint)) {
            copy.queryHint = source.queryHint;
        }
        if (!ConsentPrefsUtil.isBlank(source.accent)) {
            copy.accent = source.accent;
        }
        if (!ConsentPrefsUtil.isBlank(source.highlight)) {
            copy.highlight = source.highlight;
        }
        if (!ConsentPrefsUtil.isBlank(source.border)) {
            copy.border = source.border;
        }

        copy.secondary = ConsentPrefsUtil.isBlank(source.secondary)
                ? StringDecoder.decode("5H5u") : source.secondary;
        // text takes source.text when it is set, otherwise the fallback argument: source.text
        // blank with fallback "x" gives "x", while a source.text of "y" wins over it. If both are
        // blank, copy.text keeps whatever a new AdColors starts with.
        if (!ConsentPrefsUtil.isBlank(source.text)) {
            fallback = source.text;
        }
        if (!ConsentPrefsUtil.isBlank(fallback)) {
            copy.text = fallback;
        }

        copy.background = ConsentPrefsUtil.isBlank(source.background)
                ? StringDecoder.decode("5H5H") : source.background;
        copy.tertiary = ConsentPrefsUtil.isBlank(source.tertiary)
                ? StringDecoder.decode("5H5c") : source.tertiary;
        // node is copied even when null or blank, unlike every other field here.
        copy.node = source.node;
        return copy;
    }

    /**
     * As in copyAdSettings, the copy shares the source's TextStyle object. label falls back to
     * this.json under a decoded key, code and id go through resolveString, and type, url and
     * format are copied only when non-blank; the other fields stay at a new AdSlot's values,
     * including its decoded fallback.
     */
    public final AdSlot copyAdSlot(AdSlot source) {
        final AdSlot copy = new AdSlot();
        final TextStyle sourceFilter = source.targeting;
        copy.targeting = sourceFilter;

        String label = source.getLabel();
        if (ConsentPrefsUtil.isBlank(label) || label == null) {
            final String labelKey = StringDecoder.decode("5H5W");
            if (!ConsentPrefsUtil.isBlank(labelKey)) {
                label = this.json.optString(labelKey);
            } else {
                label = StringDecoder.decode("5H5w");
            }
        }
        copy.label = label;

        if (!ConsentPrefsUtil.isBlank(sourceFilter.name)) {
            copy.targeting.name = sourceFilter.name;
        }
        copy.code = resolveString(source.getCode(), StringDecoder.decode("5H5J"), this.json);
        copy.id = resolveString(source.id, StringDecoder.decode("5H5b"), this.json);
        if (!ConsentPrefsUtil.isBlank(source.type)) {
            copy.type = source.type;
        }
        if (!ConsentPrefsUtil.isBlank(source.url)) {
            copy.url = source.url;
        }
        if (!ConsentPrefsUtil.isBlank(source.format)) {
            copy.format = source.format;
        }
        return copy;
    }

    // Applies the values present in the JSON onto the text and adapter settings.
    public final void applyOverrides() {
        // The writes go into the StringTriple held by config, so they change the shared SdkConfig
        // itself rather than a copy; keys absent from the JSON leave the current values.
        final StringTriple source = this.config.configLoader;

        final String primaryKey = StringDecoder.decode("5H5k");
        if (this.json.has(primaryKey)) {
            source.primary = this.json.optString(primaryKey);
        }
        final String tertiaryKey = StringDecoder.decode("5H5I");
        if (this.json.has(tertiaryKey)) {
            source.tertiary = this.json.optString(tertiaryKey);
        }
        final String secondaryKey = StringDecoder.decode("5H5j");
        if (this.json.has(secondaryKey)) {
            source.secondary = this.json.optString(secondaryKey);
        }
        // This value lands in config.bidConfig.queryHint, so a later copyBidInfo of that AdColors
        // carries it over when it is non-blank.
        final String countryKey = StringDecoder.decode("5H5z");
        if (this.json.has(countryKey)) {
            this.config.bidConfig.queryHint = this.json.optString(countryKey);
        }
    }
}
