/*
 * Runs performActionOne on the held fragment, suspending until that call returns.
 */
package ixsafen.capture.ui.document

internal class ExecuteActionOne(private val fragment: CaptureFragment) {

    suspend fun execute() {
        fragment.performActionOne()
    }
}
