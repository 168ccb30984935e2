package com.elnetia.android.brimetix.velrivio

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class OwnerViewModelStoreProvider(
    private val lazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // lazy.value is called on every invocation, then that owner's store is returned.
        return lazy.value.viewModelStore
    }
}
