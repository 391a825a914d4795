/*
 * Runs performActionFive on the held fragment, suspending until that call returns.
 */
package ixsafen.capture.ui.document

internal class ExecuteActionFive(private val fragment: CaptureFragment) {

    suspend fun execute() {
        fragment.performActionFive()
    }
}
