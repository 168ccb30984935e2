/*
 * Chooses a view model factory: the owner's default factory when it has one, otherwise the
 * fragment's default.
 */
package com.elnetia.plugin.torsavik.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelFactoryProvider(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading owner.value resolves the lazy owner on the first call, and later calls reuse it.
        val ownerViewModelStore = owner.value
        val hasDefaultKey = ownerViewModelStore as? HasDefaultViewModelProviderFactory
        return hasDefaultKey?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
