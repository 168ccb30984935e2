/*
 * Wraps a supplier, calling it again on every invocation without caching.
 */
package com.elnetia.android.brimetix.astropay

import androidx.lifecycle.ViewModelStoreOwner

@Suppress("FunctionName")
internal fun StoreSupplier(supplier: () -> ViewModelStoreOwner): () -> ViewModelStoreOwner = { supplier() }
