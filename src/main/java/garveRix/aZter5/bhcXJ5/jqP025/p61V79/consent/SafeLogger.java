/*
 * Appends the exception's text directly after the message, with no separator, and logs the result
 * through Logger2 under the given tag and level.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import org.json.JSONException;

import app.privacy.sdk.core.internal.logging.Logger2;

public final class SafeLogger {
    public static void logException(String message, JSONException exception, String tag, int level) {
        Logger2.log(tag, level, new StringBuilder(message).append(exception).toString());
    }
}
