/*
 * Resolves creation extras from a given producer, else from the lazily obtained owner's defaults.
 */
package com.elnetia.plugin.elmelio.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    /**
     * The owner is only read when no producer is given.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?:
    ownerLazy.value.let { ownerLive ->
        if (ownerLive is HasDefaultViewModelProviderFactory) {
            ownerLive.defaultViewModelCreationExtras
        } else {
            // Owners lacking default-factory support yield empty extras.
            CreationExtras.Empty
        }
    }
}
