/*
 * Returns whatever the wrapped supplier yields, calling it again on every invocation.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplierThird(private val supplier: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = supplier()
}
