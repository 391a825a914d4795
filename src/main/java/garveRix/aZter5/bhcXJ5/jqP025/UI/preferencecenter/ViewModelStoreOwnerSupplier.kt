/*
 * Supplies the fragment from a FragmentSupplier, typed as a ViewModelStoreOwner.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerSupplier(
    fragmentSupplier: FragmentSupplier
) : () -> ViewModelStoreOwner {
    val fragmentSupplier: () -> Fragment = fragmentSupplier

    override fun invoke(): ViewModelStoreOwner {
        // An androidx Fragment implements ViewModelStoreOwner, so this cast succeeds for any
        // fragment the supplier returns.
        return fragmentSupplier.invoke() as ViewModelStoreOwner
    }
}
