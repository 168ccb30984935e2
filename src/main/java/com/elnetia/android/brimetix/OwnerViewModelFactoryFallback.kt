/*
 * Picks the owner's default ViewModelProvider.Factory when the owner offers one, and falls back to
 * the fragment's default factory otherwise.
 */
package com.elnetia.android.brimetix

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelFactoryFallback(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Accessing value forces the lazy owner to initialize if it has not already.
        val owner: ViewModelStoreOwner = ownerLazy.value
        val hasDefaultFactory = owner as? HasDefaultViewModelProviderFactory
        return hasDefaultFactory?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
