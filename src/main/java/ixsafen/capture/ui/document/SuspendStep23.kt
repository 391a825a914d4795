/*
 * Suspend extension on CaptureFragment that only calls runStep23, adding no logic.
 */
package ixsafen.capture.ui.document

internal suspend fun CaptureFragment.suspendStep23() {
    runStep23()
}
