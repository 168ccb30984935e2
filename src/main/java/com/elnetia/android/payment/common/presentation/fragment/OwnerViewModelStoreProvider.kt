/*
 * Returns the ViewModelStore of the lazily resolved owner; the first call forces the Lazy to
 * initialize.
 */
package com.elnetia.android.payment.common.presentation.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
