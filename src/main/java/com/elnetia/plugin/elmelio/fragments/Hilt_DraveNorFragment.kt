/*
 * Connects the fragment to Hilt. The component manager is built lazily on first use. The
 * fragment's context and layout inflater are wrapped so that anything inflated or looked up
 * through them resolves against the fragment's component. Injection happens in onAttach, and view
 * models come from Hilt's factory.
 */
package com.elnetia.plugin.elmelio.fragments

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui.fragment.BaseBindingFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The Hilt shell of the bulk-delete bet history [DraveNorFragment]: wraps the context, injects
 * once on attach through [DraveNorFragment_GeneratedInjector], and runs initObservers as the data
 * step of [BaseBindingFragment].
 */
abstract class Hilt_DraveNorFragment<B : ViewBinding>(layoutId: Int, bind: (View) -> B) :
    BaseBindingFragment<B>(layoutId, bind), GeneratedComponentManagerHolder {

    private val componentManager by lazy { FragmentComponentManager(this) }
    private var componentContext: ContextWrapper? = null
    private var hasBaseContext = false
    /**
     * This flag means the fragment is injected only once, even if it is detached and attached
     * again.
     */
    private var injected = false

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The wrapper is built only after super.onAttach, since it wraps the host context that
        // super.getContext now returns.
        initContextWrapper()
        if (!injected) {
            injected = true
            (generatedComponent() as DraveNorFragment_GeneratedInjector)
                .injectDraveNorFragment(this as DraveNorFragment)
        }
    }

    private fun initContextWrapper() {
        // The wrapper is created once, and later attaches reuse it.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            // This records whether the context fix is disabled for this host; getContext reads it.
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // Once detached, this returns null, unless the fix is disabled; in that case the wrapper
        // kept from the last attach is still returned.
        if (super.getContext() == null && !hasBaseContext) return null
        initContextWrapper()
        return componentContext
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // The inflater is cloned onto a component wrapper so that views inflated by this fragment
        // can reach its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    /**
     * View models are built through Hilt's factory, which is given the default factory to fall
     * back on.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    abstract fun initObservers()

    /**
     * This is BaseBindingFragment's data step, handed to the subclass's initObservers.
     */
    override fun initData() {
        initObservers()
    }
}
