/*
 * Supplies the three producers that a fragment-scoped ViewModel lookup needs: the fragment itself,
 * the ViewModelProvider.Factory and the CreationExtras. The factory and extras providers resolve
 * the owner from ownerLazy only when invoked. They use the owner's defaults when it implements
 * HasDefaultViewModelProviderFactory.
 */
package app.pelladex.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.Lazy
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentViewModels {
    // Uses the given extras producer first, then the owner's default extras, else the empty extras.
    class CreationExtrasProvider(
        private val extrasProducer: kotlin.jvm.functions.Function0<CreationExtras>?,
        private val ownerLazy: Lazy<*>
    ) : kotlin.jvm.functions.Function0<CreationExtras> {

        /**
         * Reading ownerLazy.value here, not in the constructor, defers creating the owner until
         * extras are first requested.
         */
        override fun invoke(): CreationExtras =
            extrasProducer?.invoke()
                ?: (((ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras) ?: CreationExtras.Empty)
    }

    // Uses the owner's default factory, falling back to the fragment's one.
    class ViewModelFactoryProvider(
        private val fragment: Fragment,
        private val ownerLazy: Lazy<*>
    ) : kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {

        /**
         * An owner without HasDefaultViewModelProviderFactory, or one returning null, falls back
         * to the fragment's factory.
         */
        override fun invoke(): ViewModelProvider.Factory =
            (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
    }

    class FragmentProvider(
        private val fragment: Fragment
    ) : kotlin.jvm.functions.Function0<Fragment> {

        override fun invoke(): Fragment = fragment
    }
}
