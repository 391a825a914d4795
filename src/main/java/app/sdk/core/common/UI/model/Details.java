/*
 * Holds six public string fields that describe an entry, and renders them in toString between
 * decoded literals.
 */
package app.sdk.core.common.UI.model;

import runtime.strings.StringDecoder;

/**
 * String-only record.
 */
public final class Details {

	public String id;

	public String name;

	public String note;

	public String owner;

	public String status;

	public String type;

	@Override
	public final String toString() {
		// Fields print in the order id, name, type, status, owner, note, and a null field prints
		// as null.
		return StringDecoder.decode("5U5E")
				+ id + 
				StringDecoder.decode("5U5Y")
				+ name + 
				StringDecoder.decode("5U5K")
				+ type + 
				StringDecoder.decode("5U5o")
				+ status + 
				StringDecoder.decode("5U5t")
				+ owner + 
				StringDecoder.decode("5U51")
				+ note + 
				StringDecoder.decode("5U5L");
	}
}
