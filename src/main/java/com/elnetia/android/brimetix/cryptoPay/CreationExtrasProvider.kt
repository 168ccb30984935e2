/*
 * Supplies CreationExtras: the given provider's result if it is non-null, else the owner's default
 * extras, else CreationExtras.Empty.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(private val provider: (() -> CreationExtras)?, private val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The lazy owner is resolved only when provider is absent or returns null.
        return (provider?.invoke()) ?: (owner.value.let {
            if (it is HasDefaultViewModelProviderFactory) {
                it.defaultViewModelCreationExtras
            } else CreationExtras.Empty
        })
    }
}
