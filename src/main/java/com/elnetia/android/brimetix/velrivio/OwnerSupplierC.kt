/*
 * Each invocation runs the wrapped function again and returns the ViewModelStoreOwner it produces.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerSupplierC(
    private val action: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return action()
    }
}
