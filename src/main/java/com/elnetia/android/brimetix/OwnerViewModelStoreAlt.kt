package com.elnetia.android.brimetix

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreAlt(private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {

    /**
     * Store comes from the owner that ownerLazy.value returns, looked up on every call.
     */
    override fun invoke(): ViewModelStore {
        val viewModelStore: ViewModelStore = ownerLazy.value.viewModelStore
        return viewModelStore
    }
}
