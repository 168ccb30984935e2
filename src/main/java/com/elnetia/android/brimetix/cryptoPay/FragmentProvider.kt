/*
 * Zero-argument function returning the same fragment passed to its constructor.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
