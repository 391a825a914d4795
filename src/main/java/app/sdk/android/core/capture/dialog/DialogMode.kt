package app.sdk.android.core.capture.dialog

/**
 * What the capture screens' dialog shows: a loading state with its message.
 */
sealed class DialogMode {

    data class Loading(val message: Message) : DialogMode() {

        sealed class Message {
            /** A message given as text. */
            data class Text(val text: String) : Message()
        }
    }
}
