/*
 * Returns the ViewModelStore of the lazily resolved owner, and the first call forces the Lazy to
 * initialize.
 */
package app.viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerViewModelStoreGetterCopy(private val owner: Lazy<ViewModelStoreOwner>) :
    Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
