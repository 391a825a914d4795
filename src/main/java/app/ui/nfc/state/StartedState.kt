package app.ui.nfc.state

/**
 * Represents the state when an NFC operation has started.
 */
object StartedState : UiState()
