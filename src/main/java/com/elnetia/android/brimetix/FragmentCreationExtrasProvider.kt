/*
 * Uses the supplied extras producer if there is one; otherwise it falls back to the host
 * activity's default creation extras.
 */
package com.elnetia.android.brimetix

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentCreationExtrasProvider(
    private val function: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // requireActivity is reached only when function is null, and it throws if the fragment has
        // no activity.
        return function?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
