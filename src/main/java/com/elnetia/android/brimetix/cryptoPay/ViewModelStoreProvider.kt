/*
 * Returns the view model store of the lazily resolved owner, resolving it on first use.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
