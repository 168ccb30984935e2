/*
 * Calls the wrapped function on every invoke and returns its ViewModelStoreOwner without caching.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider(
    private val action: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return action.invoke()
    }
}
