package capture.core.ui.nfc

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import capture.flow.ui.EmptyFragment

/** Makes the flow's empty fragment for a screen, with the request key its results go under. */
object EmptyFragmentFactory {
    const val ARG_REQUEST_KEY = "request_key"

    fun createInstance(requestKey: String): Fragment =
        EmptyFragment().apply { arguments = bundleOf(ARG_REQUEST_KEY to requestKey) }
}
