package app.ui.nfc.state

/**
 * Represents the failed state of the NFC UI.
 */
object FailedState : UiState()
