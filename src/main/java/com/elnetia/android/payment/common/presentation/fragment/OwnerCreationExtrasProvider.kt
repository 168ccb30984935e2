/*
 * Supplies CreationExtras through a three-step fallback: the given function, then the owner's
 * defaults, then an empty set.
 */
package com.elnetia.android.payment.common.presentation.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtrasProvider(
    private val function: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return function?.invoke() ?: run {
            // Reading owner.value resolves the lazy owner here, only when the function is absent
            // or yields null.
            owner.value.let {
                if (it is HasDefaultViewModelProviderFactory) {
                    it.defaultViewModelCreationExtras
                } else {
                    null
                }
            } ?: run {
                // Owners without a default factory end here.
                CreationExtras.Empty
            }
        }
    }
}
