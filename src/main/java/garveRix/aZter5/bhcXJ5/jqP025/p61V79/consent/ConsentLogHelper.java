/*
 * Logs a boolean by joining the prefix and value, for example prefix + "true", through Logger2.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import app.privacy.sdk.core.internal.logging.Logger2;

public final class ConsentLogHelper {
    public static void logBoolean(String prefix, boolean value, String tag, int level) {
        Logger2.log(tag, level, prefix + value);
    }
}
