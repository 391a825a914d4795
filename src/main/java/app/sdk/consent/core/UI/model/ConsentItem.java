/*
 * Plain data holder of string fields for one consent entry, whose toString builds debug text by
 * placing each field after a decoded label segment.
 */
package app.sdk.consent.core.UI.model;

import runtime.strings.StringDecoder;

public final class ConsentItem {

    public String id;
    public String code;
    public String name;
    public String status;
    public String type;
    public String url;
    public String scope;

    public String description;
    public String extra;
    public String label;
    public String purpose;
    public String version;

    /**
     * Each label comes from StringDecoder.decode with its own key, and fields are appended in a
     * fixed order that differs from declaration order; a null field appends the text null instead
     * of failing, as StringBuilder.append does for a null String.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(StringDecoder.decode("5tR4"));
        sb.append(name);
        sb.append(StringDecoder.decode("5tR5"));
        sb.append(description);
        sb.append(StringDecoder.decode("5tRR"));
        sb.append(code);
        sb.append(StringDecoder.decode("5tRf"));
        sb.append(version);
        sb.append(StringDecoder.decode("5tRG"));
        sb.append(id);
        sb.append(StringDecoder.decode("5tRC"));
        sb.append(label);
        sb.append(StringDecoder.decode("5tRv"));
        sb.append(purpose);
        sb.append(StringDecoder.decode("5tRF"));
        sb.append(status);
        sb.append(StringDecoder.decode("5tRM"));
        sb.append(type);
        sb.append(StringDecoder.decode("5tRp"));
        sb.append(url);
        sb.append(StringDecoder.decode("5tRx"));
        sb.append(scope);
        sb.append(StringDecoder.decode("5tRZ"));
        sb.append(extra);
        sb.append(StringDecoder.decode("5tRy"));
        return sb.toString();
    }
}
