package com.elnetia.android.brimetix.velrivio

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {

    override fun invoke(): Fragment {
        // Always the instance given at construction.
        return fragment
    }
}
