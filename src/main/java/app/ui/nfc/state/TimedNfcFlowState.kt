package app.ui.nfc.state

import analytics.event.NfcFlowType

/**
 * Represents a timed state of the NFC flow.
 *
 * @property nfcFlowType The type of NFC flow.
 * @property duration The duration of the NFC flow.
 */
data class TimedNfcFlowState(val nfcFlowType: NfcFlowType, val duration: Long) : UiState()
