/*
 * Returns the owner's ViewModelStore; reading the lazy delegate resolves the owner on first call
 * if that hasn't happened yet.
 */
package app.motion.viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
