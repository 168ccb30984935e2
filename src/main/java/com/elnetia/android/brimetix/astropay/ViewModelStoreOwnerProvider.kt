/*
 * Supplies the owner's ViewModelStore. The lazy owner is resolved on the first call, not at
 * construction.
 */
package com.elnetia.android.brimetix.astropay

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

@Suppress("FunctionName")
internal fun ViewModelStoreOwnerProvider(owner: Lazy<ViewModelStoreOwner>): () -> ViewModelStore = {
    owner.value.viewModelStore
}
