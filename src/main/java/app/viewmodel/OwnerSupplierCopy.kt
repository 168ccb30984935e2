/*
 * Forwards each invoke to the wrapped producer and returns its owner uncached.
 */
package app.viewmodel

import androidx.lifecycle.ViewModelStoreOwner

class OwnerSupplierCopy(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
