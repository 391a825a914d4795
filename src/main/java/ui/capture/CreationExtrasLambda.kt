/*
 * Supplies creation extras, preferring an explicit producer, then the owner's default extras, then
 * empty ones.
 */
package ui.capture

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    /**
     * Reading ownerDelegate.value resolves the lazy owner only when no producer is given.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
