/*
 * On a click, resets the view model if a result was captured, and otherwise reports the capture as
 * discarded.
 */
package ixsafen.capture.ui.document

import android.content.DialogInterface

internal class DiscardDialogClickListener(private val fragment: CaptureFragment) : (DialogInterface) -> Unit {
    override fun invoke(di: DialogInterface) {
        if (fragment.hasCapturedResult) {
            fragment.viewModel.reset()
        } else {
            fragment.viewModel.onCaptureDiscarded()
        }
    }
}
