/*
 * Compares a string case-insensitively with one decoded constant; input that
 * ConsentPrefsUtil.isBlank judges blank gives false.
 */
package privacy.cmp.sdk.core.internal;

import runtime.strings.StringDecoder;

public final class BooleanUtils {

    public static boolean isTrue(String value) {
        if (ConsentPrefsUtil.isBlank(value)) return false;
        return StringDecoder.decode("5pv").equalsIgnoreCase(value);
    }

}
