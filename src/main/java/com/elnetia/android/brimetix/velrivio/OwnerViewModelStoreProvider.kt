package com.elnetia.android.brimetix.velrivio

import androidx.fragment.app.i0_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class OwnerViewModelStoreProvider(
    private val lazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // i0_2.a(lazy) is called on every invocation, then that owner's store is returned.
        return i0_2.a(lazy).viewModelStore
    }
}
