/*
 * Supplies, on each call, the hosting activity's ViewModelStore, so ViewModels kept there live in
 * the activity's scope.
 */
package com.velravio.lorritec.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
