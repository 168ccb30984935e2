/*
 * Supplies, on each call, the hosting activity's default ViewModel factory for a fragment.
 */
package com.velravio.lorritec.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class ActivityViewModelFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws if the fragment is detached from its activity.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
