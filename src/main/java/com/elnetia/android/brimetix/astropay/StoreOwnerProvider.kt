package com.elnetia.android.brimetix.astropay

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * Resolves the view model store owner from the given producer.
 */
class StoreOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {

    /**
     * Calls the producer each time, so each invoke may yield a fresh owner.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
