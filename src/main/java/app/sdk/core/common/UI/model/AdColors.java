package app.sdk.core.common.UI.model;

/**
 * Colour set of a panel: primary to tertiary, accent, foreground, background, highlight, border
 * and text colours, its search hint, and a node whose profile holds the panel type.
 */
public final class AdColors {
    public String primary;
    public String secondary;
    public String tertiary;
    public String accent;
    public String foreground;
    public String background;
    public String highlight;
    public String border;
    public String text;
    public String queryHint;
    public Node node = new Node();
}
