/*
 * Supplies the view model factory for a lazily resolved owner, so the owner is created no earlier
 * than the first factory request.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// Falls back to the fragment's factory when the owner has no default factory
class DefaultFactoryOwnerProvider(
    private val fragment: Fragment,
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Lazy creates the owner on the first call, and later calls reuse that same owner.
        val owner: ViewModelStoreOwner = lazyOwner.value
        // If the owner is the fragment itself, both sides yield the same factory.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
