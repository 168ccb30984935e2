/*
 * Picks the view-model factory for a lazily obtained owner, using the owner's own default factory
 * when it has one and the fragment's otherwise.
 */
package com.elnetia.plugin.elmelio.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = ownerLazy.value.let { ownerLive ->
        when {
            // For example, a plain ViewModelStoreOwner lacks this interface and falls through to
            // the fragment's factory.
            ownerLive is HasDefaultViewModelProviderFactory -> {
                ownerLive.defaultViewModelProviderFactory
            }
            else -> fragment.defaultViewModelProviderFactory
        }
    }
}
