/*
 * Runs performActionThree on the held fragment, suspending until that call returns.
 */
package ixsafen.capture.ui.document

internal class ExecuteActionThree(private val fragment: CaptureFragment) {

    suspend fun execute() {
        fragment.performActionThree()
    }
}
