package app.nfc

import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import javax.inject.Inject

/** Tells whether the device has an NFC reader and whether it is switched on. */
class NfcInteractor @Inject constructor(private val context: Context) {

    fun isNfcSupported(): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)

    fun isNfcEnabled(): Boolean = NfcAdapter.getDefaultAdapter(context)?.isEnabled == true
}
