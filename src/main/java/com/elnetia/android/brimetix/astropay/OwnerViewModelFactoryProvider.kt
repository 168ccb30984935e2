/*
 * Picks a view model factory: the owner's default factory when the owner provides one, otherwise
 * the fragment's own default factory.
 */
package com.elnetia.android.brimetix.astropay

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelFactoryProvider(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading owner.value creates the lazy owner on the first call. An owner that is not a
        // HasDefaultViewModelProviderFactory falls back to the fragment.
        return (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
