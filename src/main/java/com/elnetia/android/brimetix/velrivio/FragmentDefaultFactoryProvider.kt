/*
 * Gives the host activity's default ViewModel factory, read on each call, so the fragment must be
 * attached by then.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentDefaultFactoryProvider(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
