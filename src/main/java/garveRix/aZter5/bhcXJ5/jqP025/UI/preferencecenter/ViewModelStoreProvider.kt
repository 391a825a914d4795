package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the view model store of the lazily resolved owner.
 */
internal class ViewModelStoreProvider(private val lazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    /**
     * Reading value resolves the owner on the first call, so it must be usable then.
     */
    override fun invoke(): ViewModelStore = lazy.value.viewModelStore
}
