/*
 * Returns the same Fragment instance it was built with, on every call.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.fragment.app.Fragment

internal class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
