package app.ui.nfc.state

/**
 * Represents the idle state of the NFC UI.
 */
object IdleState : UiState()
