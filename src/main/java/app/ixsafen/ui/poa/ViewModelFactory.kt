package app.ixsafen.ui.poa

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates the view model from the provider injected into the fragment.
 */
@Suppress("UNCHECKED_CAST")
class ViewModelFactory(
    private val fragment: PoaDocumentSelectionFragment
) : ViewModelProvider.Factory {

    /**
     * The requested class is ignored, so this factory only serves PoaViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return fragment.poaViewModelFactory.get() as T
    }

}
