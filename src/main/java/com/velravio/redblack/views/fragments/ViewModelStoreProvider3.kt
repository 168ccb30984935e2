/*
 * Defers resolving the ViewModelStoreOwner until invoke runs, then returns that owner's
 * ViewModelStore each time it is called.
 */
package com.velravio.redblack.views.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider3(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
