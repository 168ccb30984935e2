package com.elnetia.android.brimetix.astropay

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * Resolves the view model store owner from the given producer.
 */
class StoreOwnerSupplier(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {

    /**
     * The producer is called on every invoke, and nothing is cached here.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
