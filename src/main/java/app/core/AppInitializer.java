package app.core;

import android.app.Application;

/**
 * First step of the application's start: runs before {@code Application.onCreate}.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(Application application) {
        AppContextHolder.set(application.getApplicationContext() != null
                ? application.getApplicationContext() : application);
    }
}
