/*
 * Pairs the phone dialog's inject method with a Hilt base whose component manager is created on
 * first use. Each attach fetches the generated component, casts it to the injector and injects the
 * fragment, and view models come from Hilt's fragment factory layered over the default one.
 */
package com.elnetia.android.payment.tradeadditional.presentation.fragment

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/** The fragment component's inject method for [TradeAdditionalPhoneDialogFragment] (it has no injected members). */
interface TradeAdditionalPhoneDialogFragment_GeneratedInjector {
    fun injectTradeAdditionalPhoneDialogFragment(fragment: TradeAdditionalPhoneDialogFragment)
}

/** The Hilt shell of [TradeAdditionalPhoneDialogFragment]: injects it through the fragment component on attach. */
abstract class Hilt_TradeAdditionalPhoneDialogFragment : DialogFragment(), GeneratedComponentManagerHolder {

    /**
     * The lazy delegate makes a single manager per fragment, thread-safe by default, which both
     * accessors below share.
     */
    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        // Attaching first gives the fragment the host that its component depends on.
        super.onAttach(context)
        (generatedComponent() as TradeAdditionalPhoneDialogFragment_GeneratedInjector)
            .injectTradeAdditionalPhoneDialogFragment(this as TradeAdditionalPhoneDialogFragment)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
