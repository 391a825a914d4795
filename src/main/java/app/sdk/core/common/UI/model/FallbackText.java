package app.sdk.core.common.UI.model;

import runtime.strings.StringDecoder;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;

/**
 * Provides a fallback string when the chosen value is blank.
 * Kind 11 uses the alternate value instead of the primary one.
 */
public final class FallbackText {

	/**
	 * Any kind other than 11 uses primaryValue and ignores alternateValue. A null or blank choice
	 * yields the fallback literal.
	 */
	public static String pickOrDefault(String primaryValue, int kind, String alternateValue) {
		final String fallbackLiteral = StringDecoder.decode("5Upw");
		if (kind == 11) {
			return ConsentPrefsUtil.isBlank(alternateValue) ? fallbackLiteral : alternateValue;
		}
		return ConsentPrefsUtil.isBlank(primaryValue) ? fallbackLiteral : primaryValue;
	}
}
