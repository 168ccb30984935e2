/*
 * Supplies ViewModel creation extras from the given action when there is one, and otherwise from
 * the host activity's default extras.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentCreationExtrasProvider(
    private val action: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return action?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
