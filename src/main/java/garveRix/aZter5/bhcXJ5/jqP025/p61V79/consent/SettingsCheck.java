/*
 * Reports whether a ProfileManager created from the context has its profile flag set.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import android.content.Context;

import app.privacy.sdk.core.internal.storage.ProfileManager;

public final class SettingsCheck {

    public static boolean isAvailable(Context context) {
        return new ProfileManager(context).isProfileFlagSet();
    }
}
