package app.sdk.core.common.UI.model;

/**
 * Plain data holder for slots, settings and text fields.
 */
public final class Info {
	/**
	 * Public mutable fields with no defaults: object fields start null, active starts false.
	 */
	public AdSlot detail;
	public AdSlot extraDetail;
	public AdSetting primaryDescriptor;
	public AdSetting secondaryDescriptor;
	public boolean active;
	public String key;
	public String title;
	public String url;
}
