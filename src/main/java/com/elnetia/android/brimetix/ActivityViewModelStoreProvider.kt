/*
 * Supplies the ViewModelStore of the fragment's host activity on each call; requireActivity throws
 * when no activity is attached.
 */
package com.elnetia.android.brimetix

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        val viewModelStore: ViewModelStore = fragment.requireActivity().viewModelStore
        return viewModelStore
    }
}
