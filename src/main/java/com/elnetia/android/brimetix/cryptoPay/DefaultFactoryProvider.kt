/*
 * Supplies a view model factory: the lazily resolved owner's default factory when it has one,
 * otherwise the fragment's own. Its logic matches DefaultFactoryOwnerProvider.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DefaultFactoryProvider(
    private val fragment: Fragment,
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner: ViewModelStoreOwner = lazyOwner.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
