/*
 * Casts an untyped producer's result to ViewModelStoreOwner, throwing ClassCastException when it
 * isn't one.
 */
package app.motion.viewmodel

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProducer(
    private val ownerProducer: () -> Any,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
