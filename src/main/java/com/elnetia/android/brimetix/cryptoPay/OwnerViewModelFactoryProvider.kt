/*
 * Picks the ViewModelProvider.Factory for a store owner that is resolved lazily. When the owner
 * does not provide a default factory, the fragment's own default factory is used instead.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerViewModelFactoryProvider(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    // Owner's default factory if it has one, else the fragment's
    override fun invoke(): ViewModelProvider.Factory {
        // Reading owner.value forces the Lazy here, so the owner is first resolved when a factory
        // is requested.
        return (this.owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: this.fragment.defaultViewModelProviderFactory
    }
}
