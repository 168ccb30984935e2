/*
 * Returns the host activity's ViewModelStore when invoked, so view models share activity scope;
 * throws if the fragment is unattached.
 */
package com.velravio.spindabottle.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
