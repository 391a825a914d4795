package app.ui.nfc.state

/**
 * The base class for NFC UI states.
 */
sealed class UiState
