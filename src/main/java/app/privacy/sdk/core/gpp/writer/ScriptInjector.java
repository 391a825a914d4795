package app.privacy.sdk.core.gpp.writer;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.app.privacy.sdk.internal.storage.SharedStore;

/**
 * Keeps GPP section 11 (IABGPP_11_String) in the default preferences in step with the GPP
 * switch: the section is removed while GPP is off. The app holds no field mapping for this
 * section, so nothing writes it; a section written by the host stays while GPP is on.
 */
public final class ScriptInjector {
    public final Context context;

    public ScriptInjector(Context context) {
        this.context = context;
    }

    public final void inject() {
        if (!new SharedStore(context).getPrefs().getBoolean("OT_GPP_IS_ENABLED", false)) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (prefs.contains("IABGPP_11_String")) {
                prefs.edit().remove("IABGPP_11_String").apply();
            }
        }
    }
}
