/*
 * Supplies a ViewModelStore that is looked up again from the owner producer on every call.
 */
package com.velravio.lorritec.views

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class LorriTecFragmentStoreProvider6(val ownerProducer: () -> Any?) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Throws if the producer returns null or an object that is not an owner.
        val viewModelStore = (ownerProducer.invoke() as ViewModelStoreOwner).viewModelStore
        return viewModelStore
    }
}
