/*
 * Returns the view-model store of the owner, resolving the Lazy on the first call.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(
    val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
