/*
 * Wraps an owner-producing function and calls it again on every invocation, with no caching.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelStoreGetter(private val provider: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke() = provider()
}
