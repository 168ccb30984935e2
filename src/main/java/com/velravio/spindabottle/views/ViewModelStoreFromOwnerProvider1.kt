/*
 * Returns the ViewModelStore of whatever owner the producer yields, calling the producer anew each
 * invocation.
 */
package com.velravio.spindabottle.views

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreFromOwnerProvider1(
    private val ownerProducer: () -> ViewModelStoreOwner
): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
