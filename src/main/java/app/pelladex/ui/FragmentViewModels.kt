package app.pelladex.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.i0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import qu.f_2
import t3.a_2

class FragmentViewModels {
    // Uses the given extras producer first, then the owner's default extras, else the empty extras.
    class CreationExtrasProvider(
        private val extrasProducer: bv.a_2<a_2>?,
        private val ownerLazy: f_2
    ) : bv.a_2<a_2> {

        /**
         * Extras from the producer win even when the owner supplies its own defaults.
         */
        override fun invoke(): a_2 =
            extrasProducer?.invoke()
                ?: (((i0_2.a(ownerLazy) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras) ?: a_2.a_3.b)
    }

    // Uses the owner's default factory, falling back to the fragment's one.
    class ViewModelFactoryProvider(
        private val fragment: Fragment,
        private val ownerLazy: f_2
    ) : bv.a_2<ViewModelProvider.Factory> {

        override fun invoke(): ViewModelProvider.Factory =
            (i0_2.a(ownerLazy) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
    }

    /**
     * Returns the same fragment instance on every call.
     */
    class FragmentProvider(
        private val fragment: Fragment
    ) : bv.a_2<Fragment> {

        override fun invoke(): Fragment = fragment
    }
}
