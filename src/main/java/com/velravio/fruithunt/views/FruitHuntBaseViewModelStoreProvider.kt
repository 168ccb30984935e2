/*
 * Resolves a ViewModelStore lazily: each call runs the owner producer again and returns that
 * owner's store.
 */
package com.velravio.fruithunt.views

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class FruitHuntBaseViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke() = ownerProducer().viewModelStore
}
