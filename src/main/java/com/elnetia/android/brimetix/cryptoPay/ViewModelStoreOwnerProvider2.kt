/*
 * Casts the wrapped function's result to ViewModelStoreOwner, exactly like
 * OwnerStoreOwnerProvider.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider2(private val owner: Function0<*>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = owner() as ViewModelStoreOwner
}
