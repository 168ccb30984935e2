/*
 * Supplies the host activity's default ViewModel factory when invoked; requireActivity throws if
 * the fragment is not attached then.
 */
package com.velravio.spindabottle.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
