/*
 * Supplies CreationExtras for view-model creation from the lazily resolved owner: its default
 * creation extras when it provides a default factory, otherwise CreationExtras.Empty.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(
    val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Reading value resolves the Lazy on the first call and reuses the result afterwards.
        val viewModelStoreOwner = owner.value
        val hasDefaultViewModelProviderFactory =
            viewModelStoreOwner as? HasDefaultViewModelProviderFactory

        return hasDefaultViewModelProviderFactory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
