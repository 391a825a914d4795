package capture.flow.ui

import android.app.AlertDialog
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.sdk.android.core.capture.dialog.DialogMode

/**
 * Base of the capture flow's fragments; a layout given here is inflated by Fragment itself.
 */
abstract class BaseFragment : Fragment {

    constructor() : super()
    constructor(@LayoutRes layoutRes: Int) : super(layoutRes)

    private var loadingDialog: AlertDialog? = null

    /** Shows [loadingMessage] in a dialog the user can't cancel, replacing one already shown. */
    fun showLoadingDialog(loadingMessage: DialogMode.Loading.Message) {
        val message = when (loadingMessage) {
            is DialogMode.Loading.Message.Text -> loadingMessage.text
        }
        dismissLoadingDialog()
        loadingDialog = AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setCancelable(false)
            .show()
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}
