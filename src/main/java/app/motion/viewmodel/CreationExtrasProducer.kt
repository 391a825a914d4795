/*
 * Supplies CreationExtras for view-model creation. The lazy owner delegate is touched only when no
 * explicit extras producer is given, so the owner is not resolved in that case.
 */
package app.motion.viewmodel

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    // Explicit extras first, then the owner's defaults, then empty extras.
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?:
            (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
}
