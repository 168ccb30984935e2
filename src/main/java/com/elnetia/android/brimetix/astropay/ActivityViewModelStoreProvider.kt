/*
 * Hands out the hosting activity's ViewModelStore, so view models are shared with the activity and
 * its other fragments.
 */
package com.elnetia.android.brimetix.astropay

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
