/*
 * Casts the producer's result to ViewModelStoreOwner, so null or another type makes the cast
 * throw.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(val producer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer() as ViewModelStoreOwner
}
