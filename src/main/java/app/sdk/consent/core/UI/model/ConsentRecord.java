/*
 * Data holder for one consent record: string fields plus lists of ConsentGroup and AdItem, with a
 * toString that joins them all between decoded label segments.
 */
package app.sdk.consent.core.UI.model;

import java.util.ArrayList;

import runtime.strings.StringDecoder;

public final class ConsentRecord {

    public String id;
    public String code;
    public String name;
    public String status;
    public String type;

    public String description;
    public String label;
    public String purpose;
    public String version;

    /**
     * Both lists start empty rather than null, so callers can add to them straight away and
     * toString prints them without a null check.
     */
    public ArrayList<ConsentGroup> groups = new ArrayList<>();
    public ArrayList<AdItem> items = new ArrayList<>();

    /**
     * The lists print through ArrayList.toString, which calls toString on each element, so
     * ConsentGroup entries show the default object text and AdItem output depends on that class.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(StringDecoder.decode("5t5"));
        sb.append(name);
        sb.append(StringDecoder.decode("5tR"));
        sb.append(description);
        sb.append(StringDecoder.decode("5tf"));
        sb.append(code);
        sb.append(StringDecoder.decode("5tG"));
        sb.append(version);
        sb.append(StringDecoder.decode("5tC"));
        sb.append(id);
        sb.append(StringDecoder.decode("5tv"));
        sb.append(label);
        sb.append(StringDecoder.decode("5tF"));
        sb.append(purpose);
        sb.append(StringDecoder.decode("5tM"));
        sb.append(status);
        sb.append(StringDecoder.decode("5tp"));
        sb.append(groups);
        sb.append(StringDecoder.decode("5tx"));
        sb.append(items);
        sb.append(StringDecoder.decode("5tZ"));
        sb.append(type);
        sb.append(StringDecoder.decode("5ty"));
        return sb.toString();
    }
}
