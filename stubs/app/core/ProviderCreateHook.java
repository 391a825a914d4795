// Stand-in for the app's native runtime hook that receives each content provider as it is
// created. Its native library can't be had, so the hook takes the provider and does nothing.
package app.core;

import android.content.ContentProvider;

public final class ProviderCreateHook {

    private ProviderCreateHook() {
    }

    public static void onProviderCreated(ContentProvider provider) {
    }
}
