/*
 * Adapts a ViewModelStoreOwner factory function, calling it anew on every invocation without
 * caching the result.
 */
package com.elnetia.android.payment.common.presentation.fragment

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerSupplier(private val function: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return function.invoke()
    }
}
