/*
 * Returns the ViewModelStore of the lazy owner; the owner is initialized on the first call, not at
 * construction.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class FragmentViewModelStoreGetter(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
