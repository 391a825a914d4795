/*
 * Appends e.toString(), which has the exception class name followed by the message, to the builder
 * before logging it at the given tag and level.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import org.json.JSONException;

import app.privacy.sdk.core.internal.logging.Logger2;

public final class JsonErrorLogger {
    public static void logJsonError(JSONException e, StringBuilder base, String tag, int level) {
        Logger2.log(tag, level, base.append(e.toString()).toString());
    }
}
