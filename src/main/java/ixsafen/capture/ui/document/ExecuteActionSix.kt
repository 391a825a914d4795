/*
 * Runs performActionSix on the held fragment, suspending until that call returns.
 */
package ixsafen.capture.ui.document

internal class ExecuteActionSix(private val fragment: CaptureFragment) {

    suspend fun execute() {
        fragment.performActionSix()
    }
}
