/*
 * Adapts an untyped provider by casting its result to ViewModelStoreOwner; any other result type
 * throws ClassCastException.
 */
package com.elnetia.android.brimetix.astropay

import androidx.lifecycle.ViewModelStoreOwner

class CastViewModelStoreProvider(private val provider: Function0<*>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return provider.invoke() as ViewModelStoreOwner
    }
}
