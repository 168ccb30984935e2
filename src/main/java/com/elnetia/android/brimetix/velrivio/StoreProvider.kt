/*
 * Returns the ViewModelStore of the owner held in lazyOwner, creating that owner on first access.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class StoreProvider(
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = lazyOwner.value.viewModelStore
}
