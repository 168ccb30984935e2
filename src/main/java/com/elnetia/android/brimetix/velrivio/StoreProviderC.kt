/*
 * Looks up the ViewModelStore through the Lazy owner on each call, resolving the owner once and
 * reusing it afterwards.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class StoreProviderC(
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = lazyOwner.value.viewModelStore
}
