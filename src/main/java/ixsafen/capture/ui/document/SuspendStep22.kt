/*
 * Suspend extension on CaptureFragment that only calls runStep22, adding no logic.
 */
package ixsafen.capture.ui.document

internal suspend fun CaptureFragment.suspendStep22() {
    runStep22()
}
