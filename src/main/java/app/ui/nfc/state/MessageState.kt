package app.ui.nfc.state

import util.text.StringDecoder

/**
 * Represents the state when a message is available.
 *
 * @property message The message to display.
 */
data class MessageState(val message: String = StringDecoder.decode("RRoF")) : UiState()
