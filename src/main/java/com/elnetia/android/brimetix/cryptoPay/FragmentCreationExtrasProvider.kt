/*
 * Yields CreationExtras for a view model scoped to the fragment's host activity, and prefers a
 * producer given by the caller.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class FragmentCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : Lambda<CreationExtras>(0), () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val extras = this.extrasProducer?.invoke()
        // With no producer, this falls back to the activity's default extras; requireActivity
        // throws if the fragment is not attached.
        return extras ?: this.fragment.requireActivity().defaultViewModelCreationExtras
    }
}
