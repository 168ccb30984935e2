/*
 * Produces creation extras by preferring the optional producer, then the lazy owner's default
 * extras, and finally CreationExtras.Empty for owners without a default factory.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ExtrasProviderC(
    private val extrasProducer: (() -> CreationExtras)?,
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The producer is invoked anew on each call; its result is not cached.
        return extrasProducer?.invoke() ?: lazyOwner.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
}
