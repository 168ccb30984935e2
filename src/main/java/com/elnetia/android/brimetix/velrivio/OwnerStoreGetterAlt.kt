/*
 * Returns the owner's ViewModelStore; the first invocation initializes the lazy owner.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreGetterAlt(private val owner: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
