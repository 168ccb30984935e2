package com.elnetia.android.brimetix.astropay

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * Returns the view model store of the lazily resolved owner.
 */
class ViewModelStoreProvider2(
    private val owner: Lazy<ViewModelStoreOwner>,
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {

    /**
     * The owner is resolved lazily, only once a store is first asked for.
     */
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
