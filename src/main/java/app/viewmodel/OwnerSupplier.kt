/*
 * Calls the wrapped producer on every invoke, so no owner is cached.
 */
package app.viewmodel

import androidx.lifecycle.ViewModelStoreOwner

class OwnerSupplier(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
