/*
 * Supplies CreationExtras from the given provider when it exists and returns non-null; otherwise
 * uses the hosting activity's default extras.
 */
package com.elnetia.android.brimetix.astropay

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val provider: Function0<CreationExtras>?,
    private val fragment: Fragment,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val provider = provider
        // requireActivity throws IllegalStateException if the fragment is not attached, so call
        // this only after attachment.
        return provider?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
