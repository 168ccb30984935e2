/*
 * Returns the host activity's ViewModelStore on each call, so view models are kept at activity
 * scope; throws when detached.
 */
package com.velravio.fruithunt.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(private val f: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = f.requireActivity().viewModelStore
}
