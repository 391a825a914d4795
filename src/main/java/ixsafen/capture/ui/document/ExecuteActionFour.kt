/*
 * Runs performActionFour on the held fragment, suspending until that call returns.
 */
package ixsafen.capture.ui.document

internal class ExecuteActionFour(private val fragment: CaptureFragment) {

    suspend fun execute() {
        fragment.performActionFour()
    }
}
