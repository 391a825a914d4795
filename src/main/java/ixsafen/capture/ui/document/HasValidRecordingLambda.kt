/*
 * False when the recording details are null, otherwise their valid-recording flag.
 */
package ixsafen.capture.ui.document

internal class HasValidRecordingLambda(private val fragment: CaptureFragment) : () -> Boolean {
    override fun invoke(): Boolean = fragment.recordingDetails?.hasValidRecording ?: false
}
