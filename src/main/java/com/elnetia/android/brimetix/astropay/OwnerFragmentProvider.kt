package com.elnetia.android.brimetix.astropay

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

/**
 * Supplies the fragment itself as the owner of a lazily created view model.
 */
class OwnerFragmentProvider(
    private val fragment: Fragment,
) : Lambda<Fragment>(0), () -> Fragment {

    /**
     * Every call yields the same fragment passed in here.
     */
    override fun invoke(): Fragment = fragment
}
