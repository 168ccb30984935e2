/*
 * Resolves a ViewModel factory from the lazy owner when it implements
 * HasDefaultViewModelProviderFactory, and from the fragment otherwise, with the same logic as
 * OwnerDefaultFactoryProvider.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class OwnerFallbackFactoryProvider(
    private val fragment: Fragment,
    private val lazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // lazy.value is called again on every invocation.
        val owner = lazy.value
        // For example, a plain ViewModelStoreOwner with no default factory yields
        // fragment.defaultViewModelProviderFactory.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
