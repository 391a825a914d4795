package runtime.hooks.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity that last reported itself created or resumed, until it reports itself paused,
 * stopped or destroyed.
 */
public final class ActivityLifecycleTracker {

    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private ActivityLifecycleTracker() {
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public static void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
    }

    public static void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public static void onActivityPaused(Activity activity) {
        forget(activity);
    }

    public static void onActivityStopped(Activity activity) {
        forget(activity);
    }

    public static void onActivityDestroyed(Activity activity) {
        forget(activity);
    }

    private static void forget(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }
}
