/*
 * Appends the exception's message to the given builder and logs the combined text under the given
 * tag and level.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import app.privacy.sdk.core.internal.logging.Logger2;

public final class ExceptionLogger {

    public static void logException(Exception e, StringBuilder sb, String tag, int level) {
        Logger2.log(tag, level, sb.append(e.getMessage()).toString());
    }
}
