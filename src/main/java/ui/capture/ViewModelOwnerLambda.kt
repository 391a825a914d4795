/*
 * Wraps a store-owner producer, calling it again on every invocation without caching.
 */
package ui.capture

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerLambda(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
