/*
 * Pairs an AdSetting profile with count, title, summary and label text; toString prints the
 * profile, title and raw label between decoded literals.
 */
package app.sdk.core.common.UI.model;

import runtime.strings.StringDecoder;

/**
 * Holds a setting together with title and label text.
 */
public final class Node {

	public int count;

	public AdSetting profile;

	public String label;

	public String summary;

	public String title;

	/**
	 * Never returns null: a null label becomes a decoded default.
	 */
	public final String getLabel() {
		String value = label;
		return value == null ? StringDecoder.decode("5Uvx") : value;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder(StringDecoder.decode("5UvZ"));
		BuilderUtil.appendTo(profile, builder, StringDecoder.decode("5Uvy"));
		builder.append(title).append(StringDecoder.decode("5Uve"));
		builder.append(label);
		builder.append('}');
		return builder.toString();
	}

	public Node() {
		profile = new AdSetting();
	}
}
