package com.elnetia.android.brimetix.cryptoPay

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

// Supplies the view model store of the lazily resolved owner
class ViewModelStoreProvider2(private val lazyOwner: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    /**
     * Reading the lazy value here resolves the owner on first store request.
     */
    override fun invoke(): ViewModelStore = lazyOwner.value.viewModelStore
}
