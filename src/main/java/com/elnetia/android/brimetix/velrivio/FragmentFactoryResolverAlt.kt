/*
 * Returns the lazy owner's default ViewModelProvider.Factory if it implements
 * HasDefaultViewModelProviderFactory, and falls back to the fragment's default factory otherwise;
 * invoking it resolves the owner.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FragmentFactoryResolverAlt(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
