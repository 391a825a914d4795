package app.ui.nfc.state

import runtime.strings.StringDecoder

/**
 * Represents the state when a message is available.
 *
 * @property message The message to display.
 */
data class MessageState(val message: String = StringDecoder.decode("RRoF")) : UiState()
