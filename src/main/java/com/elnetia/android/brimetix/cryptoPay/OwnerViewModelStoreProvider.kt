/*
 * Forwards each call to the wrapped function, returning whatever owner it produces.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelStoreProvider(private val provider: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke() = provider()
}
