/*
 * Holds an ad's id, title, subtitle, body and footer text together with an AdSlot, and renders the
 * text fields as one string.
 */
package app.sdk.core.common.UI.model;

import runtime.strings.StringDecoder;

public final class AdInfo {
    public String id;
    public String title;
    public String subtitle;
    public String body;
    public String footer;
    public AdSlot slot;

    /**
     * The slot starts as a new AdSlot, so it is non-null right after construction; the five text
     * fields stay null until assigned.
     */
    public AdInfo() {
        this.slot = new AdSlot();
    }

    @Override
    public final String toString() {
        // Interleaves decoded separators with the five text fields in field order; slot is left
        // out, and a null field appears as the text null.
        final StringBuilder builder = new StringBuilder(StringDecoder.decode("5Uxf"));
        builder.append(id);
        builder.append(StringDecoder.decode("5UxG"));
        builder.append(title);
        builder.append(StringDecoder.decode("5UxC"));
        builder.append(subtitle);
        builder.append(StringDecoder.decode("5Uxv"));
        builder.append(body);
        builder.append(StringDecoder.decode("5UxF"));
        builder.append(footer);
        builder.append(StringDecoder.decode("5UxM"));
        return builder.toString();
    }
}
