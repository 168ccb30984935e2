/*
 * Returns the ViewModelStore of the lazily resolved owner, creating the owner on the first call.
 */
package com.elnetia.android.brimetix.astropay

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
