/*
 * Returns the host activity's default view model factory, looked up again on each call, and fails
 * when the fragment is detached.
 */
package com.elnetia.plugin.torsavik.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
