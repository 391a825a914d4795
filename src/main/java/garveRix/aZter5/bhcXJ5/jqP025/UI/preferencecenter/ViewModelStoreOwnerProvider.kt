package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the fragment from the given provider as the view model store owner.
 */
internal class ViewModelStoreOwnerProvider(private val provider: FragmentProvider) : () -> ViewModelStoreOwner {
    /**
     * This works because a Fragment is itself a ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStoreOwner = provider()
}
