/*
 * Returns the hosting activity's view-model store, so view models found through it are scoped to
 * the activity.
 */
package com.elnetia.android.payment.deposit.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
