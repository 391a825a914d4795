/*
 * Dismissal callback that notifies the capture fragment only when the fragment holds no error
 * dialog.
 */
package ui.capture

import android.content.DialogInterface

internal class DismissDialogListener(
    private val captureFragment: CaptureFragment,
) : (DialogInterface) -> Unit {
    override fun invoke(di: DialogInterface) {
        if (captureFragment.errorDialog == null) {
            captureFragment.onDialogDismissed()
        }
    }
}
