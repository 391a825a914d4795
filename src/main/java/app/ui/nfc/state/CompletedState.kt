package app.ui.nfc.state

/**
 * Represents the completed state of the NFC UI.
 */
object CompletedState : UiState()
