/*
 * Builds the capture screen's view model. It reads the capture arguments from the fragment's
 * bundle and hands them to the fragment's loading view model factory.
 */
package app.config2.capture

import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.capture.DocumentCaptureFragment
import ixsafen.capture.ui.document.CaptureFragment
import runtime.strings.StringDecoder

class CaptureViewModelFactory(private val fragment: CaptureFragment) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val factory = fragment.loadingViewModelFactory
        val arguments = fragment.requireArguments()
        val key = StringDecoder.decode("RRw2W")
        // API 33 and above use the typed getParcelable overload, and older versions use a safe
        // cast. A missing key or wrong type gives null, so requireNotNull throws
        // IllegalArgumentException.
        val args = requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) arguments.getParcelable(key, DocumentCaptureFragment.Arguments.CaptureArgs::class.java)
            else @Suppress("DEPRECATION") arguments.getParcelable<Parcelable>(key) as? DocumentCaptureFragment.Arguments.CaptureArgs
        ) { StringDecoder.decode("RRw2J") }
        // modelClass is never consulted; the unchecked cast assumes the caller asked for the type
        // the loading factory returns.
        return factory.create(args) as T
    }
}
