/*
 * Wraps another owner producer and calls it again on each invocation rather than caching its
 * result.
 */
package ixsafen.capture.ui.document

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProducerLambda(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
