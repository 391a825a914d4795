package ui.document

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

// Hands the injected view model to the fragment's viewModels delegate.
internal class DocumentSelectionViewModelFactory(private val fragment: DocumentSelectionFragment) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Ignores modelClass and returns the injected instance through an unchecked cast. This
        // only works after injection.
        return fragment.viewModelProvider.get() as T
    }
}
