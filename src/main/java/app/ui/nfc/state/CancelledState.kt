package app.ui.nfc.state

/**
 * Represents the cancelled state of the NFC UI.
 */
object CancelledState : UiState()
