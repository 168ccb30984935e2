package com.elnetia.android.brimetix.astropay

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

/**
 * Supplies the fragment itself as the owner of a lazily created view model.
 */
class FragmentOwnerSupplier(
    private val fragment: Fragment,
) : Lambda<Fragment>(0), () -> Fragment {

    /**
     * Always returns the fragment given at construction.
     */
    override fun invoke(): Fragment = fragment
}
