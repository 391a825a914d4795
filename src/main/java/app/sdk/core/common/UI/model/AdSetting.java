/*
 * Holds one ad setting: url, name, type, value, a TextStyle used as targeting, an int weight and a
 * text colour, with a string form built from most of them.
 */
package app.sdk.core.common.UI.model;

import runtime.strings.StringDecoder;

public final class AdSetting {
    public String url;
    public String name;
    public String type;
    public String value;
    public TextStyle targeting;
    public int weight;
    public String textColor;

    /**
     * targeting begins as a new TextStyle, so code such as ConfigLoader.copyAdSettings can read
     * targeting.name without a null check; weight starts at 0.
     */
    public AdSetting() {
        this.targeting = new TextStyle();
    }

    @Override
    public final String toString() {
        // Starts with targeting's own string form, then url, name, type, value and weight between
        // decoded separators; textColor is left out.
        final StringBuilder builder = new StringBuilder(StringDecoder.decode("5UGK"));
        builder.append(targeting);
        builder.append(StringDecoder.decode("5UGo"));
        builder.append(url);
        builder.append(StringDecoder.decode("5UGt"));
        builder.append(name);
        builder.append(StringDecoder.decode("5UG1"));
        builder.append(type);
        builder.append(StringDecoder.decode("5UGL"));
        builder.append(value);
        builder.append(StringDecoder.decode("5UGa"));
        builder.append(weight);
        builder.append(StringDecoder.decode("5UGg"));
        return builder.toString();
    }
}
