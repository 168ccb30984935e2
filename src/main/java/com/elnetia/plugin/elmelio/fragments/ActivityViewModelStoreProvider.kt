/*
 * Hands out the host activity's view-model store, so view models obtained through it are
 * activity-scoped.
 */
package com.elnetia.plugin.elmelio.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
