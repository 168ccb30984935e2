/*
 * Supplies a view model factory: the owner's default factory when the owner provides one,
 * otherwise the fragment's own default factory.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * Reading owner.value resolves the lazy owner the first time this runs.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory

            ?: fragment.defaultViewModelProviderFactory
}
