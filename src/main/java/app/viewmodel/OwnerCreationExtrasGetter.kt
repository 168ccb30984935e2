/*
 * Supplies view-model CreationExtras, preferring the given producer and otherwise asking the
 * lazily resolved owner for its default extras.
 */
package app.viewmodel

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class OwnerCreationExtrasGetter(
    private val producer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>,
) :
    Lambda<CreationExtras>(0), () -> CreationExtras {
    override fun invoke(): CreationExtras =
        this.producer?.invoke() ?: run {
            // The owner is resolved only on this fallback path.
            val owner = this.owner.value
            val hasDefault = owner as? HasDefaultViewModelProviderFactory
            // Owners lacking HasDefaultViewModelProviderFactory yield Empty extras.
            hasDefault?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
}
