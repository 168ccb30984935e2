/*
 * Always hands back the single Fragment passed to its constructor.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.fragment.app.Fragment

internal class FragmentProviderB(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
