package com.elnetia.android.brimetix.astropay

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * Resolves the view model store owner from the given producer.
 */
class ViewModelOwnerSupplier(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {

    /**
     * The producer runs on each call, and no owner is kept here.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
