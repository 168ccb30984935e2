/*
 * Resolves view model creation extras from a producer, from the lazily resolved owner, or as an
 * empty set.
 */
package com.elnetia.plugin.torsavik.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        var result = extrasProducer?.invoke()
        // The owner is only resolved when the producer is absent or returns null.
        if (result == null) {
            val ownerViewModelStore = owner.value
            val hasDefaultKey = ownerViewModelStore as? HasDefaultViewModelProviderFactory
            // Owners without a default factory give CreationExtras.Empty.
            result = hasDefaultKey?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
        return result
    }
}
