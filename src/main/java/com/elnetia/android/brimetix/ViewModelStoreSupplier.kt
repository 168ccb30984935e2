/*
 * Calls the wrapped producer on every invocation without caching its result.
 */
package com.elnetia.android.brimetix

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(private val producer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return producer()
    }
}
