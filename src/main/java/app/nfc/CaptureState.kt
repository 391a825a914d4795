/*
 * Capture status: idle, progress, failure or success, the last two carrying access-control data.
 */
package app.nfc

import app.config2.api.AccessControl as AuthAccess
import app.config2.api.DocumentData as CaptureData
import runtime.strings.StringDecoder

sealed class CaptureState {
    object Idle : CaptureState()
    /**
     * Message defaults to a runtime-decoded string.
     */
    data class Failure(val message: String = StringDecoder.decode("RR05i"), val authAccess: AuthAccess) : CaptureState()
    data class Progress(val progress: Int) : CaptureState()
    data class Success(val data: CaptureData, val authAccess: AuthAccess) : CaptureState()
}
