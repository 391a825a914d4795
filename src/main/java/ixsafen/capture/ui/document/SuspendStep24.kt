/*
 * Suspend extension on CaptureFragment that only calls runStep24, adding no logic.
 */
package ixsafen.capture.ui.document

internal suspend fun CaptureFragment.suspendStep24() {
    runStep24()
}
