package com.elnetia.android.brimetix.astropay

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * Returns the view model store of the lazily resolved owner.
 */
class ViewModelStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>,
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {

    /**
     * Reading owner.value forces the lazy owner on the first store request.
     */
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
