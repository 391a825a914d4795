/*
 * Dialog listener that ignores the dialog and passes the user's exit confirmation to the
 * fragment's presenter.
 */
package app.capture

import android.content.DialogInterface

internal class FlowExitConfirmListener(
    private val fragment: DocumentCaptureFragment
) : (DialogInterface) -> Unit {
    override fun invoke(dialogInterface: DialogInterface) {
        fragment.presenter.onFlowUserExitConfirmed()
    }
}
