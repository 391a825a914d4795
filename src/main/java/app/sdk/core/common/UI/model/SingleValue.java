package app.sdk.core.common.UI.model;

import runtime.strings.StringDecoder;

/**
 * Simple holder for a single string value.
 */
public final class SingleValue {
	public String value;

	@Override
	public final String toString() {
		// A null value prints as the text "null" through string concatenation.
		return StringDecoder.decode("5UGU")
				+ value + 
				StringDecoder.decode("5UGd");
	}
}
