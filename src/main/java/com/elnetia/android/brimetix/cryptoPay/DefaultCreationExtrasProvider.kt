/*
 * Yields the provider's CreationExtras when non-null, else the owner's default extras, else
 * CreationExtras.Empty.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class DefaultCreationExtrasProvider(private val provider: (() -> CreationExtras)?, private val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The lazy owner is touched only when the provider is absent or yields null.
        return (provider?.invoke()) ?: (owner.value.let {
            if (it is HasDefaultViewModelProviderFactory) {
                it.defaultViewModelCreationExtras
            } else CreationExtras.Empty
        })
    }
}
