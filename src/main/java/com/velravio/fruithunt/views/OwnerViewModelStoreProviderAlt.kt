/*
 * Calls the owner producer on each call and returns that owner's ViewModelStore, so the owner is
 * looked up lazily.
 */
package com.velravio.fruithunt.views

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelStoreProviderAlt(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
