/*
 * Returns the viewModelStore of the lazily resolved owner, which initializes on first invocation.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreGetter(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
