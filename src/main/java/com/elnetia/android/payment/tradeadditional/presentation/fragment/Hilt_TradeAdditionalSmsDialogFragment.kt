/*
 * The SMS dialog's inject method plus its Hilt base: a FragmentComponentManager created lazily, an
 * onAttach that casts the generated component to the injector and injects this fragment, and a
 * default ViewModel factory routed through Hilt's fragment factory.
 */
package com.elnetia.android.payment.tradeadditional.presentation.fragment

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/** The fragment component's inject method for [TradeAdditionalSmsDialogFragment] (it has no injected members). */
interface TradeAdditionalSmsDialogFragment_GeneratedInjector {
    fun injectTradeAdditionalSmsDialogFragment(fragment: TradeAdditionalSmsDialogFragment)
}

/** The Hilt shell of [TradeAdditionalSmsDialogFragment]: injects it through the fragment component on attach. */
abstract class Hilt_TradeAdditionalSmsDialogFragment : DialogFragment(), GeneratedComponentManagerHolder {

    /**
     * The manager is built on first use and then reused; the default lazy mode synchronizes that
     * first build.
     */
    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        // The host must be attached before the component is requested, so super.onAttach comes
        // first.
        super.onAttach(context)
        (generatedComponent() as TradeAdditionalSmsDialogFragment_GeneratedInjector)
            .injectTradeAdditionalSmsDialogFragment(this as TradeAdditionalSmsDialogFragment)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
