/*
 * Holds three strings that start out equal to one decoded default and prints them between decoded
 * literals.
 */
package app.sdk.core.common.UI.model;

import runtime.strings.StringDecoder;

/**
 * Holder for three strings sharing one default.
 */
public final class StringTriple {

	public String primary;

	public String secondary;

	public String tertiary;

	/**
	 * The default is decoded once and the same value is assigned to all three fields.
	 */
	public StringTriple() {
		final String p = StringDecoder.decode("5UpJ");
		primary = p;
		secondary = p;
		tertiary = p;
	}

	@Override
	public final String toString() {
		return StringDecoder.decode("5Upb")
				+ primary + 
				StringDecoder.decode("5Upk")
				+ secondary + 
				StringDecoder.decode("5UpI")
				+ tertiary + 
				StringDecoder.decode("5Upj");
	}
}
