/*
 * Function that always returns the fragment it was constructed with.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.fragment.app.Fragment

internal class FragmentInstanceProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
