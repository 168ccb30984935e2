/*
 * Supplies CreationExtras from the given function, or else from the host activity.
 */
package com.elnetia.android.payment.common.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentCreationExtrasProvider(
    private val function: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Falls back when the function is null or returns null; requireActivity throws if the
        // fragment is detached.
        return function?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
