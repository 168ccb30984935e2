/*
 * Function object that always returns the fragment it was built with.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.fragment.app.Fragment

class FragmentInstanceProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
