package capture.core.ui.nfc

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.event.NfcFlowType
import app.config2.AppConfig
import app.config2.api.AccessControl
import app.config2.api.DocumentData
import app.config2.api.DocumentInfo
import app.config2.api.DocumentReaderService
import app.config2.api.ReadDelegate
import app.config2.api.VerificationType
import app.config2.state.SessionState
import app.config2.state.isRequired
import app.nfc.NfcPassportService
import app.ui.nfc.state.CancelledState
import app.ui.nfc.state.FailedState
import app.ui.nfc.state.IdleState
import app.ui.nfc.state.NfcDataState
import app.ui.nfc.state.ProgressState
import app.ui.nfc.state.StartedState
import app.ui.nfc.state.UiState
import app.vendor.mobile.sdk.capture.R
import app.vendor.mobile.sdk.capture.ui.nfc.NfcScanFailure.ErrorState
import app.vendor.mobile.sdk.capture.ui.nfc.NfcScanFailure.FailureAction.NfcFailPrimaryAction
import app.vendor.mobile.sdk.capture.ui.nfc.NfcScanFailure.FailureAction.NfcFailSecondaryAction
import capture.core.ui.nfc.DocumentAction.NfcFlowResult
import com.sdk.api.client.model.DocumentType
import kotlinx.coroutines.CancellationException

/**
 * The NFC flow's state, shared by the NFC host and its scan-failed and not-supported screens: it
 * hears the chip read's reports (as its delegate) and the screens' buttons, and ends the flow with
 * the result the document step acts on.
 */
internal class NfcSettingsViewModel(
    val documentType: DocumentType?,
    private val documentInfo: DocumentInfo,
    val nfcOptions: SessionState,
    val isOnlyOneDocAvailable: Boolean,
    private val reader: DocumentReaderService = NfcPassportService(),
) : ViewModel(), ReadDelegate {

    private val _state = MutableLiveData<UiState>(IdleState)
    private val _result = MutableLiveData<NfcFlowResult>()
    private var session: Activity? = null
    private var accessControl: NfcFlowType = expectedNfcFlowType

    /** Idle: a read is to start; Started, Progress: reading; NfcData: read; Failed; Cancelled: back to the capture. */
    val state: LiveData<UiState> = _state

    /** How the flow ended, for the document step. */
    val result: LiveData<NfcFlowResult> = _result

    /** Why the last read failed. */
    var errorState: ErrorState = ErrorState.READ_FAILED
        private set

    /** The read opens the chip with PACE unless told otherwise (the reader's default). */
    val expectedNfcFlowType: NfcFlowType
        get() = AccessControl.PACE

    /** The numbered steps the scan-failed screen lists: a passport's, or a card's. */
    val failureInstructions: List<Int>
        get() = if (documentType == DocumentType.PASSPORT) {
            listOf(
                R.string.ixsafen_nfc_fail_passport_list_item_1,
                R.string.ixsafen_nfc_fail_passport_list_item_2,
                R.string.ixsafen_nfc_fail_passport_list_item_3,
                R.string.ixsafen_nfc_fail_passport_list_item_4,
                R.string.ixsafen_nfc_fail_passport_list_item_5
            )
        } else {
            listOf(
                R.string.ixsafen_nfc_fail_card_list_item_1,
                R.string.ixsafen_nfc_fail_card_list_item_2,
                R.string.ixsafen_nfc_fail_card_list_item_3,
                R.string.ixsafen_nfc_fail_card_list_item_4
            )
        }

    /** After a failure the user may try again; leaving the chip out is offered unless NFC is required. */
    val primaryFailureAction: NfcFailPrimaryAction
        get() = NfcFailPrimaryAction.Retry

    val secondaryFailureAction: NfcFailSecondaryAction
        get() = if (nfcOptions.isRequired()) NfcFailSecondaryAction.Exit else NfcFailSecondaryAction.Skip

    /** The instruction video, under the SDK's NFC assets path (a hidden string). */
    fun getInstructionVideoPath(afterFailure: Boolean): String = AppConfig.NFC_ASSERT_PATH

    /** Starts reading the chip with the MRZ's access key; any read still running is stopped first. */
    fun read(activity: Activity) {
        session?.let(reader::cancelSession)
        session = activity
        accessControl = expectedNfcFlowType
        _state.value = StartedState
        reader.read(activity, documentInfo, null, null, null, true, this)
    }

    fun onRetryNfcClicked() {
        _state.value = IdleState
    }

    fun onSkipNfcScanAtRetryClicked() = end(NfcFlowResult.CreateDocument)

    fun exitFlowAtRetryClicked() = end(NfcFlowResult.FinishFlow)

    fun exitFlowAtDocumentNotSupportedClicked() = end(NfcFlowResult.FinishFlow)

    fun goToDocumentSelection() = cancel()

    fun restartDocumentCapture() = cancel()

    private fun cancel() {
        stopReading()
        _state.value = CancelledState
    }

    private fun end(result: NfcFlowResult) {
        stopReading()
        _result.value = result
    }

    private fun stopReading() {
        session?.let(reader::cancelSession)
        session = null
    }

    override fun onCleared() = stopReading()

    override fun documentLost() = fail(ErrorState.DOCUMENT_LOST)

    override fun readFailed(error: Throwable) {
        // A read the flow stopped itself (retry, skip, exit) ends in a cancellation: no failure.
        if (error !is CancellationException) fail(ErrorState.READ_FAILED)
    }

    private fun fail(state: ErrorState) {
        errorState = state
        _state.value = FailedState
    }

    override fun readProgress(progress: Int) {
        _state.value = ProgressState(progress)
    }

    override fun readFinished(data: DocumentData) {
        _state.value = NfcDataState(data, accessControl)
        end(NfcFlowResult.CreateWithResult())
    }

    override fun accessControlStarted(accessControl: AccessControl) {
        this.accessControl = accessControl
    }

    override fun accessControlFinished(accessControl: AccessControl) = Unit

    override fun accessControlFailed(accessControl: AccessControl, error: Throwable) = Unit

    override fun verificationStarted(type: VerificationType) = Unit

    override fun verificationFinished(type: VerificationType, result: Boolean, error: Throwable?) = Unit
}
