/*
 * Bound service that, on each bind, reads a LocaleExtra from the intent and saves its locale into
 * LocalePreferences under SELECTED_LOCALE. If the extra or its locale is missing, it deletes that
 * key instead. The returned Binder exposes no methods, so binding only delivers the extra.
 */
package capture.flow.ui

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.Parcelable
import api.client.JsonDefaults
import sdk.capture.android.core.flow.LocaleExtra
import sdk.capture.android.core.flow.storage.preferences.LocalePreferenceKey
import sdk.capture.android.core.flow.storage.preferences.LocalePreferences
import runtime.strings.StringDecoder
import java.util.Locale

class LocaleService : Service() {

    // A null locale clears the stored selection.
    private fun saveLocale(locale: Locale?) {
        val localePreferences = LocalePreferences(this, JsonDefaults.jsonParser)
        val key = LocalePreferenceKey.SELECTED_LOCALE

        if (locale != null) {
            with(localePreferences) {
                prefs.putValue(key.name, locale)
            }
        } else {
            localePreferences.delete(key)
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        // A missing extra, or one of another type, becomes null through the safe cast, which
        // clears the stored locale.
        val extra = intent.getParcelableExtra<Parcelable>(StringDecoder.decode("RGcq")) as? LocaleExtra
        saveLocale(extra?.locale)

        // A plain Binder lets the bind succeed while giving the caller nothing to call.
        return Binder()
    }

    // Only meant to be bound; a started instance stops right away.
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        stopSelf()
        return Service.START_STICKY
    }
}
