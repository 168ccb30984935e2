/*
 * Each call invokes the owner producer again, so the store comes from whichever owner it returns
 * at that moment.
 */
package com.velravio.lorritec.views

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class OwnerViewModelStoreProducer10(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
