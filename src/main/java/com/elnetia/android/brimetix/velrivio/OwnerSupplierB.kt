/*
 * Delegates to the stored function for a ViewModelStoreOwner on every invoke, without keeping the
 * result.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerSupplierB(
    private val action: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return action()
    }
}
