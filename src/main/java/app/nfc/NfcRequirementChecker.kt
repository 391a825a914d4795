/*
 * Decides whether the NFC step applies to a capture. It weighs the capture configuration, the
 * device's NFC support and the document's NFC properties.
 */
package app.nfc

import javax.inject.Inject
import com.dallavex.android.sdk.capture.utils.isValid
import com.dallavex.android.sdk.capture.ui.nfc.model.NfcProperties
import app.config2.state.isEnabled
import app.config2.state.isRequired
import app.core.data.api.model.CaptureConfig

internal class NfcRequirementChecker @Inject constructor (
    private val nfcInteractor: NfcInteractor,
    private val ixsafenConfig: CaptureConfig,
) {
    private fun NfcProperties?.isNfcCapableDevice(): Boolean =
        this?.isNfcSupported == true

    /**
     * A document counts as readable when it has a valid NFC key or a CAN; a null receiver gives
     * false for both parts.
     */
    private fun NfcProperties?.hasAll(): Boolean =
        this?.nfcKey.isValid() || this?.hasCan == true

    fun invoke(nfcProperties: NfcProperties?): Boolean =
        if (ixsafenConfig.nfcOptions.isRequired) {
            // A required NFC step short-circuits to true, even on a device without NFC or a
            // document without a key.
            true
        } else {
            // every check is evaluated before the results are combined
            val isEnabled = ixsafenConfig.nfcOptions.isEnabled
            val isNfcSupported = nfcInteractor.isNfcSupported
            val isNfcCapableDevice = nfcProperties.isNfcCapableDevice()
            val hasAll = nfcProperties.hasAll()
            isNfcSupported &&
                isEnabled &&
                isNfcCapableDevice &&
                hasAll
        }
}
