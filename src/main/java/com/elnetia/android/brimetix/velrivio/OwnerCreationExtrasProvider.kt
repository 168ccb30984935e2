/*
 * Picks ViewModel creation extras: the action's non-null result first, then the owner's default
 * extras, then CreationExtras.Empty.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class OwnerCreationExtrasProvider(
    private val action: (() -> CreationExtras)?,
    private val lazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        action?.invoke()?.let {
            return it
        }
        // The lazy owner is touched only when the action gives nothing.
        return (lazy.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
