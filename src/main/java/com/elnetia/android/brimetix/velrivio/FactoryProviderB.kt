/*
 * Chooses the factory when invoked, using the lazy owner's default factory if it has one and
 * falling back to the fragment's default factory.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class FactoryProviderB(
    private val fragment: Fragment,
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is first resolved at this point, so building this provider does not create it.
        val owner = lazyOwner.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}
