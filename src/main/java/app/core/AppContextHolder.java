package app.core;

import android.content.Context;

/**
 * Holds the application context for code that has no context of its own.
 */
public final class AppContextHolder {

    private static volatile Context context;

    private AppContextHolder() {
    }

    public static Context get() {
        return context;
    }

    static void set(Context appContext) {
        context = appContext;
    }
}
