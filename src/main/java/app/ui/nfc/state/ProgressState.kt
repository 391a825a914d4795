package app.ui.nfc.state

/**
 * Represents progress state during an operation.
 *
 * @property progress The progress value.
 * @property connectionReestablished Whether the connection has been reestablished.
 */
data class ProgressState(val progress: Int = 0, val connectionReestablished: Boolean = false) : UiState()
