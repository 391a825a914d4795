/*
 * Dialog listener that ignores the dialog argument and tells the presenter the user cancelled
 * leaving the flow.
 */
package app.capture

import android.content.DialogInterface

internal class FlowExitCancelListener(
    private val fragment: DocumentCaptureFragment
) : (DialogInterface) -> Unit {
    override fun invoke(dialogInterface: DialogInterface) {
        fragment.presenter.onFlowUserExitCancel()
    }
}
