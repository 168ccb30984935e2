/*
 * Delegates every invocation to the wrapped function; the owner is not cached here.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelStoreSupplier(private val provider: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke() = provider()
}
