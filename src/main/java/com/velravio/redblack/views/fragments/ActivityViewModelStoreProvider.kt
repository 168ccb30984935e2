package com.velravio.redblack.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** Supplies the [ViewModelStore] of the fragment's host activity. */
internal class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * requireActivity throws IllegalStateException if the fragment is not attached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
