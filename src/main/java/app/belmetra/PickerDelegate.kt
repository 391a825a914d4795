package app.belmetra

import android.net.Uri
import android.webkit.ValueCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/** Lets the user pick a file for the page's file input; a cancelled pick hands the page none. */
internal class PickerDelegate(fragment: Fragment) {

    private var callback: ValueCallback<Array<Uri>>? = null

    private val launcher = fragment.registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        callback?.onReceiveValue(uri?.let { arrayOf(it) } ?: emptyArray())
        callback = null
    }

    fun pick(callback: ValueCallback<Array<Uri>>, acceptTypes: Array<String>) {
        // A chooser still open is answered with nothing before the next one starts.
        this.callback?.onReceiveValue(emptyArray())
        this.callback = callback
        launcher.launch(acceptTypes.filter { it.isNotBlank() }.ifEmpty { listOf("*/*") }.toTypedArray())
    }
}
