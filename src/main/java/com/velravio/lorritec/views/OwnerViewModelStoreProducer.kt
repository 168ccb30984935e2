/*
 * Defers the owner lookup: each call invokes the owner producer again and returns that owner's
 * ViewModelStore.
 */
package com.velravio.lorritec.views

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class OwnerViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
