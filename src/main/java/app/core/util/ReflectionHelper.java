package app.core.util;

import android.util.Log;

/** Logs the failures of AndroidHelper's reflective calls, which are otherwise swallowed. */
public final class ReflectionHelper {

    private ReflectionHelper() {
    }

    public static void logException(Exception e, boolean withStackTrace) {
        if (withStackTrace) {
            Log.e(ReflectionHelper.class.getSimpleName(), String.valueOf(e.getMessage()), e);
        } else {
            Log.e(ReflectionHelper.class.getSimpleName(), String.valueOf(e));
        }
    }
}
