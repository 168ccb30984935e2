/*
 * Yields the lazily resolved owner's ViewModelStore; the owner is created on the first call.
 */
package com.elnetia.android.brimetix.astropay

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreSupplier(private val owner: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
