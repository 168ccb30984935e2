/*
 * Wraps one fixed fragment as a supplier that returns that same instance on every call.
 */
package com.elnetia.android.payment.common.presentation.fragment

import androidx.fragment.app.Fragment

class FragmentSupplier(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
