/*
 * Supplies the host activity's default ViewModelProvider.Factory, read on each call;
 * requireActivity throws if the fragment is detached.
 */
package com.elnetia.android.brimetix

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val factory: ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
        return factory
    }
}
