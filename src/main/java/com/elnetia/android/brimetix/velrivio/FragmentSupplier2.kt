/*
 * Wraps one fixed Fragment as a function that always returns it.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.fragment.app.Fragment

class FragmentSupplier2(
    private val fragment: Fragment
): () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
