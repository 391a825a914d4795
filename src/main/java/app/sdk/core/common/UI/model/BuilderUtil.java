package app.sdk.core.common.UI.model;

/**
 * Appends a setting's text and a separator to a builder.
 */
public final class BuilderUtil {

	/**
	 * Returns the same builder for chaining. Record must be non-null.
	 */
	public static StringBuilder appendTo(final AdSetting record, final StringBuilder builder, final String separator) {
		return builder.append(record.toString()).append(separator);
	}
}
