/*
 * Casts the provider's result to ViewModelStoreOwner; a result of any other type throws
 * ClassCastException.
 */
package com.elnetia.android.brimetix.astropay

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier2(private val provider: Function0<*>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return provider.invoke() as ViewModelStoreOwner
    }
}
