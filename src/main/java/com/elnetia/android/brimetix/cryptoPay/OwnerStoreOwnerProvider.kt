/*
 * Casts the wrapped function's result, so a non-owner value throws ClassCastException.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreOwnerProvider(private val owner: Function0<*>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = owner() as ViewModelStoreOwner
}
