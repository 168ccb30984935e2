/*
 * Gives the store of the lazily resolved owner; the owner is created only when this is first
 * invoked.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class StoreProviderB(
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = lazyOwner.value.viewModelStore
}
