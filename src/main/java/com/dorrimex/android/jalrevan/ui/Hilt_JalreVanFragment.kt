/*
 * Gives JalreVanFragment a fragment component and injects the fragment with it in onAttach. It
 * also routes view model creation through Hilt's default factory, which wraps the superclass's
 * factory.
 */
package com.dorrimex.android.jalrevan.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import ui.base.BaseBindingFragment

/** The fragment component's inject method for [JalreVanFragment]. */
interface JalreVanFragment_GeneratedInjector {
    fun injectJalreVanFragment(fragment: JalreVanFragment)
}

/** The Hilt shell of [JalreVanFragment]: injects it through the fragment component on attach. */
abstract class Hilt_JalreVanFragment<VB : ViewBinding>(inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB) :
    BaseBindingFragment<VB>(inflate), GeneratedComponentManagerHolder {

    /**
     * Built on first access, which is generatedComponent in onAttach, after super.onAttach has
     * given the fragment a host.
     */
    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        // super.onAttach runs first so the fragment is attached before its component is requested.
        super.onAttach(context)
        (generatedComponent() as JalreVanFragment_GeneratedInjector).injectJalreVanFragment(this as JalreVanFragment)
    }

    /**
     * Hilt's factory builds the view models it knows and hands the others to the superclass's
     * factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
