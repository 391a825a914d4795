package ixsafen.capture.ui.document

import app.document.fields.AlertMessages
import kotlinx.coroutines.delay

internal class ReadingTimeSoftLockLambda(private val alertMessages: AlertMessages) {
    // Moves to the soft lock state once the reading time has passed
    suspend operator fun invoke() {
        // A zero or negative reading time skips the wait; if cancelled here, the state stays
        // unchanged.
        delay(alertMessages.readingTimeMilliseconds())
        alertMessages.state = AlertMessages.State.SOFT_LOCK
    }
}
