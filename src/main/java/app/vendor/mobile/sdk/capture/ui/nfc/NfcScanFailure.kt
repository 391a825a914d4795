package app.vendor.mobile.sdk.capture.ui.nfc

import android.os.Parcelable
import androidx.annotation.StringRes
import app.vendor.mobile.sdk.capture.R
import kotlinx.parcelize.Parcelize

/** What the scan-failed screen is told: why the chip read failed and which two actions it offers. */
object NfcScanFailure {

    /** How the read ended, as the reader reported it. */
    enum class ErrorState { DOCUMENT_LOST, READ_FAILED }

    /** A button of the scan-failed screen: its label (0: the layout's own) and whether it shows. */
    sealed class FailureAction(@StringRes val title: Int, val visible: Boolean) : Parcelable {

        sealed class NfcFailPrimaryAction(@StringRes title: Int) : FailureAction(title, true) {
            @Parcelize
            object Retry : NfcFailPrimaryAction(R.string.ixsafen_nfc_scan_error_button_primary)

            @Parcelize
            object DifferentDocument : NfcFailPrimaryAction(R.string.ixsafen_nfc_scan_error_final_primary_button)
        }

        sealed class NfcFailSecondaryAction(@StringRes title: Int) : FailureAction(title, true) {
            @Parcelize
            object Skip : NfcFailSecondaryAction(R.string.ixsafen_nfc_scan_error_final_possible_card_secondary_button)

            @Parcelize
            object Exit : NfcFailSecondaryAction(R.string.ixsafen_nfc_scan_error_final_required_card_secondary_button)
        }
    }
}
