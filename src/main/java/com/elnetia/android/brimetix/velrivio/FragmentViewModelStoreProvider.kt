/*
 * Gives the host activity's ViewModelStore, so view models obtained through it live at activity
 * scope.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreProvider(
    private val fragment: Fragment,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
