/*
 * Suspend extension on CaptureFragment that only calls runStep25, adding no logic.
 */
package ixsafen.capture.ui.document

internal suspend fun CaptureFragment.suspendStep25() {
    runStep25()
}
