/*
 * Gives a ViewModel lookup its CreationExtras as a zero-argument function, working through three
 * sources in a fixed order so that the store owner is only needed when no producer was supplied.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * The owner stays a Lazy and is read only when extrasProducer is null, so an unresolved owner
 * costs nothing while a producer is in use.
 */
class CryptoPayCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), () -> CreationExtras {

    // Producer first, then the owner's default extras, else the empty extras
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: owner.value.let { if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelCreationExtras else null } ?: CreationExtras.Empty
}
