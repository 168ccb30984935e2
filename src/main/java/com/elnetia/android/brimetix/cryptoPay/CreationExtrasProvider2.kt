/*
 * Produces the creation extras for a view model, resolving the lazy owner only when extras are not
 * supplied by the producer.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Uses the given extras producer if any, else the owner's default creation extras
class CreationExtrasProvider2(
    private val function: Function0<*>?,
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Falls back when there is no producer or when it returns null; a non-null result that is
        // not CreationExtras throws ClassCastException.
        return function?.invoke() as CreationExtras? ?: run {
            val owner: ViewModelStoreOwner = lazyOwner.value
            // Owners that do not implement HasDefaultViewModelProviderFactory get
            // CreationExtras.Empty.
            return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }
}
