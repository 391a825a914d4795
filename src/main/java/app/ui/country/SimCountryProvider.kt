/*
 * Reads the SIM country ISO from TelephonyManager when build runs and wraps it in a Single.
 */
package app.ui.country

import android.telephony.TelephonyManager
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

open class SimCountryProvider @Inject constructor(private val telephonyManager: TelephonyManager) {

    open fun build(): Single<String> {
        return Single.just(telephonyManager.simCountryIso)
    }

}
