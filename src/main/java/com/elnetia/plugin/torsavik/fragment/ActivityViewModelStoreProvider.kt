/*
 * Returns the host activity's view model store, looked up through requireActivity on each call.
 */
package com.elnetia.plugin.torsavik.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
