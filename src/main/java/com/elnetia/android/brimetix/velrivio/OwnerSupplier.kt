/*
 * Calls the given function for a ViewModelStoreOwner each time it is invoked, with no caching.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerSupplier(
    private val action: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return action()
    }
}
