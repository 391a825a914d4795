package app.privacy.sdk.core.gpp.writer;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.app.privacy.sdk.internal.storage.SharedStore;

/**
 * Keeps GPP section 9 (IABGPP_9_String) in the default preferences in step with the GPP
 * switch: the section is removed while GPP is off. The app holds no field mapping for this
 * section, so nothing writes it; a section written by the host stays while GPP is on.
 */
public final class GeoFetcher {
    public final Context context;

    public GeoFetcher(Context context) {
        this.context = context;
    }

    public final void fetch() {
        if (!new SharedStore(context).getPrefs().getBoolean("OT_GPP_IS_ENABLED", false)) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (prefs.contains("IABGPP_9_String")) {
                prefs.edit().remove("IABGPP_9_String").apply();
            }
        }
    }
}
