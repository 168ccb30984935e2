/*
 * Hands out the host activity's ViewModelStore, resolved through requireActivity on each call.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityStoreProvider(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
