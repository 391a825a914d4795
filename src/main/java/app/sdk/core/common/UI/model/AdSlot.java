/*
 * Describes an ad slot: identifiers, format, url, display texts, numeric level and priority,
 * network and placement, and a TextStyle used as targeting. ConfigLoader.copyAdSlot reads label
 * and code through the getters, and JsonFieldReader.readLabel builds a slot from JSON.
 */
package app.sdk.core.common.UI.model;

import runtime.strings.StringDecoder;

public class AdSlot {
    public TextStyle targeting;
    public String id;
    public String code;
    public String type;
    public String format;
    public String url;
    public String label;
    public String title;
    public String subtitle;
    public String description;
    public int level;
    public String extra;
    public int priority;
    public String fallback;
    /** Focused / selected look: stroke, background and text colours. */
    public String key;
    public String network;
    public String placement;

    /**
     * Only targeting and fallback get values here, fallback from StringDecoder; every other
     * reference field is null and level and priority are 0 until assigned.
     */
    public AdSlot() {
        this.targeting = new TextStyle();
        this.fallback = StringDecoder.decode("5U5e");
    }

    public String getLabel() {
        return this.label;
    }

    public void setLevel(int level) { this.level = level; }

    public String getCode() {
        return this.code;
    }

    public int getLevel() {
        return this.level;
    }

    @Override
    public final String toString() {
        // Lists targeting, id, code, type, format, url, label, priority and fallback between
        // decoded separators; title, subtitle, description, level, extra, key, network and
        // placement are omitted.
        final StringBuilder builder = new StringBuilder(StringDecoder.decode("5U52"));
        builder.append(targeting);
        builder.append(StringDecoder.decode("5U5n"));
        builder.append(id);
        builder.append(StringDecoder.decode("5U5Q"));
        builder.append(code);
        builder.append(StringDecoder.decode("5U59"));
        builder.append(type);
        builder.append(StringDecoder.decode("5U53"));
        builder.append(format);
        builder.append(StringDecoder.decode("5U5q"));
        builder.append(url);
        builder.append(StringDecoder.decode("5U5X"));
        builder.append(label);
        builder.append(StringDecoder.decode("5U5r"));
        builder.append(priority);
        builder.append(StringDecoder.decode("5U50"));
        builder.append(fallback);
        builder.append(StringDecoder.decode("5U5D"));
        return builder.toString();
    }
}
