package app.ui.nfc.state

import app.config2.api.DocumentData as CaptureData
import analytics.event.NfcFlowType

/**
 * Represents the state when NFC data is available.
 *
 * @property nfcData The captured NFC data.
 * @property nfcFlowType The NFC flow type associated with this data.
 */
data class NfcDataState(val nfcData: CaptureData, val nfcFlowType: NfcFlowType) : UiState()
