/*
 * Gives back the same stored fragment instance on each invocation.
 */
package com.elnetia.android.brimetix

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
