/*
 * Runs performActionTwo on the held fragment, suspending until that call returns.
 */
package ixsafen.capture.ui.document

internal class ExecuteActionTwo(private val fragment: CaptureFragment) {

    suspend fun execute() {
        fragment.performActionTwo()
    }
}
