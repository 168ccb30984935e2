/*
 * Picks the owner's default ViewModelProvider.Factory when it has one, falling back to the
 * fragment's default factory.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class FragmentProviderFactoryProvider(private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Accessing owner.value forces the lazy owner to initialize on first use.
        return (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
