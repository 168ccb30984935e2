/*
 * Resolves CreationExtras in order: the explicit provider's non-null result, then the owner's
 * default extras if the owner has a default factory, else CreationExtras.Empty.
 */
package com.elnetia.android.brimetix.astropay

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtrasProvider(
    private val provider: Function0<CreationExtras>?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val provider = provider
        // owner.value is read only when the provider is null or yields null, so the lazy owner may
        // stay uncreated.
        return provider?.invoke() ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
