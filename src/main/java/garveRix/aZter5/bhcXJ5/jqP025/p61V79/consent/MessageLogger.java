/*
 * Joins prefix and suffix and logs the result through Logger2 under the given tag and level.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import app.privacy.sdk.core.internal.logging.Logger2;

public final class MessageLogger {

    public static void log(String prefix, String suffix, String tag, int level) {
        Logger2.log(tag, level, new StringBuilder(prefix).append(suffix).toString());
    }

}
