/*
 * Supplies creation extras for a view model lookup. A given producer takes priority; otherwise the
 * owner's default extras are used, or empty extras if the owner has no default factory.
 */
package app.config2.capture

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The owner delegate is resolved only when no producer was supplied.
        return extrasProducer?.let { it() }
            ?: when (val owner = ownerDelegate.value) {
                is HasDefaultViewModelProviderFactory ->
                    owner.defaultViewModelCreationExtras
                else -> CreationExtras.Empty
            }
    }
}
