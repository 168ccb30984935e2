/*
 * Supplies, on each call, the default ViewModel factory of the fragment's host activity;
 * requireActivity throws when the fragment is not attached.
 */
package com.velravio.fruithunt.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProvider(private val f: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = f.requireActivity().defaultViewModelProviderFactory
}
