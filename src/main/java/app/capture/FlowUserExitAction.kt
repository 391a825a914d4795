/*
 * Action that passes a user exit request to the fragment's presenter.
 */
package app.capture

internal class FlowUserExitAction(
    private val fragment: DocumentCaptureFragment
) : () -> Unit {
    override fun invoke() {
        fragment.presenter.onFlowUserExit()
    }
}
