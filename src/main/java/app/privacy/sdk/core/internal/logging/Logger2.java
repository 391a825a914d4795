package app.privacy.sdk.core.internal.logging;

import android.util.Log;

import api.error.SdkConfiguration;

import com.valvatec.consent.sdk.engine.logging.SdkLogger;

/**
 * The consent SDK's log: a tag, a level of {@link Log} and a message, handed to {@link SdkLogger}.
 */
public final class Logger2 {

    /** The capture SDK's remote logger settings (LogWorker sets them from its input). */
    public static SdkConfiguration.LoggerConfig loggerConfiguration = new SdkConfiguration.LoggerConfig();

    /** Whether the capture SDK's in-house analytics are on. */
    public static boolean inhouseAnalyticsEnabled;

    private Logger2() {
    }

    public static void init() {
    }

    public static void log(String tag, int level, String message) {
        SdkLogger.log(tag, level, message);
    }

    public static void logMessage(String tag, String message) {
        log(tag, Log.INFO, message);
    }

    public static void logError(String tag, String message) {
        log(tag, Log.ERROR, message);
    }

    public static void e(String tag, Throwable throwable, String message) {
        log(tag, Log.ERROR, message + "\n" + Log.getStackTraceString(throwable));
    }
}
