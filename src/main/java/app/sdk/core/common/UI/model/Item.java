package app.sdk.core.common.UI.model;

import runtime.strings.StringDecoder;

/**
 * Small key/value with enabled flag.
 */
public final class Item {
	public String extra;

	public String flag;

	public String value;

	/**
	 * Null, or any text other than "false", counts as enabled.
	 */
	public final boolean isEnabled() {
		// disabled only when the flag is "false" (any case)
		return !String.valueOf(false).equalsIgnoreCase(flag);
	}

	public final String getValue() {
		if (value == null) {
			return value;
		}
		final String v = value.trim();
		// one marker value counts as no value
		if (StringDecoder.decode("5UCR").equalsIgnoreCase(v)) {
			return null;
		}
		return value;
	}

	@Override
	public final String toString() {
		return StringDecoder.decode("5UCf")
				+ flag + 
				StringDecoder.decode("5UCG")
				+ value + 
				StringDecoder.decode("5UCC")
				+ extra + 
				StringDecoder.decode("5UCv");
	}
}
