/*
 * Resolves ViewModel creation extras: an explicit producer takes priority, otherwise the lazily
 * held owner gives its default extras, or Empty if it has no default factory.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // lazyOwner.value is read only when no producer exists, so the owner is created no earlier
        // than this.
        return extrasProducer?.invoke() ?: lazyOwner.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
}
