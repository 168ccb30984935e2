/*
 * Gives CreationExtras from the explicit provider first, then the owner's defaults when it
 * implements HasDefaultViewModelProviderFactory, else Empty.
 */
package com.elnetia.android.brimetix.astropay

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtrasSupplier(
    private val provider: Function0<CreationExtras>?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val provider = provider
        // The lazy owner is resolved only when the provider gives nothing, so an owner without
        // default extras ends in Empty.
        return provider?.invoke() ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
