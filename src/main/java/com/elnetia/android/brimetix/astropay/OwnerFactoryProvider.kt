package com.elnetia.android.brimetix.astropay

import androidx.fragment.app.Fragment
import androidx.fragment.app.h0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Uses the owner's default factory when it has one, else this fragment's own.
 */
@Suppress("FunctionName")
internal fun OwnerFactoryProvider(
    fragment: Fragment,
    owner: Lazy<ViewModelStoreOwner>,
): () -> ViewModelProvider.Factory = {
    (h0_2.a(owner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
