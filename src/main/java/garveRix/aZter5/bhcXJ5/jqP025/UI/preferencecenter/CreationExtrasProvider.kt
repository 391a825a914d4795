package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the owner's default creation extras, or empty extras when it has no default factory.
 */
internal class CreationExtrasProvider(private val lazy: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Resolving the lazy here, not at construction, delays touching the owner until extras are
        // first requested.
        val effectiveProvider = lazy.value
        return (effectiveProvider as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
