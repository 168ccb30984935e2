package com.elnetia.android.brimetix

import androidx.fragment.app.h0_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreAlt(private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {

    /**
     * Store comes from the owner that h0_2.a returns for ownerLazy, looked up on every call.
     */
    override fun invoke(): ViewModelStore {
        val viewModelStore: ViewModelStore = h0_2.a(ownerLazy).viewModelStore
        return viewModelStore
    }
}
