/*
 * Supplies creation extras with three fallbacks in order: the explicit producer's result, then the
 * owner's default extras, then CreationExtras.Empty.
 */
package com.elnetia.android.brimetix.astropay

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

@Suppress("FunctionName")
internal fun LazyCreationExtrasProvider(
    extrasProducer: (() -> CreationExtras)?,
    owner: Lazy<ViewModelStoreOwner>,
): () -> CreationExtras = {
    extrasProducer?.invoke() ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
    ?: CreationExtras.Empty
}
