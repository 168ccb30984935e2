/*
 * Chooses the view model factory: the lazily resolved owner's default factory when that owner
 * offers one, else the default factory of the given fragment.
 */
package com.elnetia.android.brimetix.astropay

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * Uses the owner's default factory, else the fragment's default factory.
 */
class ViewModelFactoryProvider2(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>,
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    /**
     * The first call resolves the lazy owner. The cast yields null only for owners without
     * HasDefaultViewModelProviderFactory, which sends the choice to the fragment.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
