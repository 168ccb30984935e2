/*
 * Supplies view model creation extras: the producer's result when it is non-null, otherwise the
 * host activity's defaults.
 */
package com.elnetia.plugin.torsavik.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    /**
     * requireActivity throws when the fragment is not attached.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
