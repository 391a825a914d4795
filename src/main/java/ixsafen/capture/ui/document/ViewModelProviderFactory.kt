/*
 * Creates a view model by fetching one from the fragment's provider, whatever class is requested.
 */
package ixsafen.capture.ui.document

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ViewModelProviderFactory(private val fragment: CaptureFragment) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast is unchecked, so callers must request the class that the provider yields.
        return fragment.viewModelProvider.get() as T
    }
}
