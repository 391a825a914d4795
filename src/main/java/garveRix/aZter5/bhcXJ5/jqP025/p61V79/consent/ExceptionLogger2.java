/*
 * Logs a JSONException by appending its message to the given builder, which is changed in place,
 * and passing the text to Logger2.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import org.json.JSONException;

import app.privacy.sdk.core.internal.logging.Logger2;

public final class ExceptionLogger2 {
    public static void logException(JSONException e, StringBuilder base, String tag, int level) {
        Logger2.log(tag, level, base.append(e.getMessage()).toString());
    }
}
