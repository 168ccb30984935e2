/*
 * Yields creation extras from the producer when given; otherwise it reads the lazy owner and takes
 * its default extras, or Empty if it lacks a default factory.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ExtrasProviderB(
    private val extrasProducer: (() -> CreationExtras)?,
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The owner is reached only on this fallback path, so a supplied producer means lazyOwner
        // is never touched here.
        return extrasProducer?.invoke() ?: lazyOwner.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
}
